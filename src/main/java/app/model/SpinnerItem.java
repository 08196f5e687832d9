/*
 * Plain label and value pair that SpinnerAdapter shows as one spinner entry.
 */
package app.model;

public class SpinnerItem {
    public String value = "", label = "";

    public SpinnerItem(String label, String value) {
        this.label = label;
        this.value = value;
    }
}
