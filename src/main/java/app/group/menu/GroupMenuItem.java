package app.group.menu;

/**
 * Menu entry tying a display label and menu id to its action.
 */
public class GroupMenuItem {

    public GroupMenuAction action;
    public String label = "";
    public int menuId = -1;

    public GroupMenuItem(final String name, final String label, final int menuId, final GroupMenuAction action) {
        this.label = label;
        this.menuId = menuId;
        this.action = action;
    }
}
