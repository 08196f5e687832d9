/*
 * Plain holder for one social link: its icon resource id, display name and URL.
 */
package app.model;

public class SocialItem {
    public int imageRes = -1;
    public String name = "", url = "";

    public SocialItem(int imageRes, String name, String url) {
        this.imageRes = imageRes;
        this.name = name;
        this.url = url;
    }


}
