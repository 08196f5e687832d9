package app.sharedusers.model;

/**
 * Row model for SharedUsersAdapter. An id of "-1" marks the header entry.
 */
public class SharedUser {
    public String id = "", groupId = "", email = "", phone = "", date = "", permission = "";

    public SharedUser(String id, String userId, String userName, String fname, String groupId, String email, String phone, String date, String permission, String avatar) {
        super();
        this.id = id;
        this.groupId = groupId;
        this.email = email;
        this.phone = phone;
        this.date = date;
        this.permission = permission;
    }

}
