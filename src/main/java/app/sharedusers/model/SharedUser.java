package app.sharedusers.model;

/**
 * Row model for SharedUsersAdapter. An id of "-1" marks the header entry. The arguments come in
 * the order of a share record: id, group_id, shared_uid, is_subuser, group_access, dtime, phone,
 * email, access_name, gname.
 */
public class SharedUser {
    public String id = "", groupId = "", groupAccess = "", email = "", phone = "", date = "", permission = "";

    public SharedUser(String id, String groupId, String sharedUid, String isSubuser, String groupAccess, String date, String phone, String email, String permission, String groupName) {
        super();
        this.id = id;
        this.groupId = groupId;
        this.groupAccess = groupAccess;
        this.email = email;
        this.phone = phone;
        this.date = date;
        this.permission = permission;
    }

}
