package app.sms.model;

/**
 * Plain holder for one schedule row. All fields are public and mutable.
 */
public class ScheduleRecord {
    public String label;
    public int count;
    public String time;

    public ScheduleRecord(String label, int count, String time) {
        this.label = label;
        this.count = count;
        this.time = time;
    }
}
