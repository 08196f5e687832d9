/*
 * One options row for SubUserAdapter: the text, the icon resource and the SubUserAction a tap on
 * it triggers.
 */
package app.subusers.model;

public class SubUserItem {
    public String title = "";
    public int iconRes = -1;
    public SubUserAction action;

    public SubUserItem(String id, String title, int iconId, String number, SubUserAction subUserAction) {
        this.title = title;
        this.iconRes = iconId;
        this.action = subUserAction;
    }
}
