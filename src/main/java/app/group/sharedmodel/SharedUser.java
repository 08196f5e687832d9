/*
 * Holds one shared group row: its display title, an optional subtitle and the group id used to
 * open it.
 */
package app.group.sharedmodel;

public class SharedUser {
    public String title = "";
    public String subtitle = "";
    public String groupId = "";

    public SharedUser(String title, String subtitle, String groupId) {
        this.title = title;
        this.subtitle = subtitle;
        this.groupId = groupId;
    }
}
