/*
 * Serializable sub-user row. The constructor renames userId to id, username to name and dtCreated
 * to date. The empty-string defaults matter only for code, because the constructor overwrites
 * every other field.
 */
package app.subusers.model;

import java.io.Serializable;

/**
 * One sub-user as subusers/index lists it. It travels to SharedGroupsActivity as the
 * "subUsersObject" extra, so it is Serializable. A list header row has id "-1".
 */
public class SubUser implements Serializable {
    public String id = "", name = "", phone = "", email = "", date = "";
    /**
     * The list gives no code, so it stays empty and rows show the name alone.
     */
    public String code = "";

    public SubUser(String userId, String username, String phone, String email, String dtCreated) {
        this.id = userId;
        this.name = username;
        this.phone = phone;
        this.email = email;
        this.date = dtCreated;
    }
}
