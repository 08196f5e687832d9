/*
 * Holds one sender-ID row with every value as a string, except isDefault, which the caller must
 * already have turned into a boolean.
 */
package app.settings.senders.model;

/**
 * One sender-ID row of cpanel/sender_ids. The header placeholder of the list has id "-1".
 */
public class SenderItem {
    public String id, name, date, status, enabled, locked;
    public boolean isDefault;

    public SenderItem(String id, String name, String date, String status, String enabled, String locked, boolean isDefault) {
        this.id = id;
        this.name = name;
        this.date = date;
        this.status = status;
        this.enabled = enabled;
        this.locked = locked;
        this.isDefault = isDefault;
    }
}
