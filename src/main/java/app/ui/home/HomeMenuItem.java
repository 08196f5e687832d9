/*
 * Holds the resource ids of one home menu entry: title and details strings, plus logo and large
 * image drawables.
 */
package app.ui.home;

public class HomeMenuItem {
    public int titleRes;
    public int descriptionRes;
    public int logoRes;
    public int imageRes;

    public HomeMenuItem(int titleRes, int descriptionRes, int logoRes, int imageRes) {
        this.titleRes = titleRes;
        this.descriptionRes = descriptionRes;
        this.logoRes = logoRes;
        this.imageRes = imageRes;
    }
}
