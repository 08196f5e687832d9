/*
 * Carries a group's member count as text, which the adapter checks against "0".
 */
package app.contacts.picker;

public class GroupInfo {
    public String memberCount = "";

    public GroupInfo(String memberCount) {
        this.memberCount = memberCount;
    }
}
