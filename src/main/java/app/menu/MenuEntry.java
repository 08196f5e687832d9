/*
 * Data holder for one menu row: an icon id stored in id, a title, and its MenuItem.
 */
package app.menu;

public class MenuEntry {
  public int id = -1;
  public String title = "";
  public MenuItem menuItem;

  public MenuEntry(int icon, String title, MenuItem menuItem) {
    this.id = icon;
    this.title = title;
    this.menuItem = menuItem;
  }
}
