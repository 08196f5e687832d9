/*
 * Holds one menu entry: its label text, an icon resource id that defaults to -1, and the
 * GroupMenuAction it triggers.
 */
package app.group.menu;

public class GroupMenuItem {

    public GroupMenuAction action;
    public String label = "";
    public int iconResId = -1;

    public GroupMenuItem(final String name, final String label, final int iconResId, final GroupMenuAction action) {
        this.label = label;
        this.iconResId = iconResId;
        this.action = action;
    }
}
