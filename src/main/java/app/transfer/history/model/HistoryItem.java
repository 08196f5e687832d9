package app.transfer.history.model;

/**
 * model to hold the history row details
 */
public class HistoryItem {

    public String points = "";
    public String name = "";
    public String date = "";

    /**
     * The caller passes the record type as name, so it fills the row's name text.
     */
    public HistoryItem(String id, String points, String name, String recordId, String date) {
        this.points = points;
        this.name = name;
        this.date = date;
    }
}
