/*
 * Lists every server path the app knows as an enum constant that carries one relative path string,
 * and builds a reverse map from path to constant when the class loads. LoginService turns the
 * login reply's banned_areas strings into these constants with its own switch. It also appends the
 * subusers constant by itself for user type "2". Code outside the enum reads the public path field
 * and the routesByPath map.
 */
package app.login;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

public enum Endpoint implements Serializable {
    //SMS
    dashboard("dashboard/index"),
    /**
     * Constants are grouped by their first path segment, and paths repeat words across groups.
     * Example: groupNewShare is "numbers/new_share" while subusersNewShare is
     * "subusers/new_share", so only the prefix tells them apart.
     */
    sendSMS("sms/send_sms"),
    findGroups("sms/find_groups"),
    validate_numbers("sms/validate_numbers"),
    processSMS("sms/process_sms"),
    scheduledSMS("sms/scheduled"),
    pendingSMS("sms/pending"),
    failedSMS("sms/failed"),
    archivesSMS("sms/archives"),
    editScheduleSMS("sms/edit_schedule"),
    deleteScheduleSMS("sms/delete_schedule"),
    smsDetails("sms/sms_details"),
    rejectedNumbers("sms/rejected_numbers"),
    smsReport("sms/report"),
    smsExport("sms/sms_export"),

    //Numbers
    numbers("numbers/index"),
    groupsInNumber("numbers/groups_in_number"),
    addNumbers("numbers/add_numbers"),
    editNumber("numbers/edit_number"),
    deleteNumber("numbers/delete_number_from_group"),
    numberExport("numbers/number_export"),

    //Groups
    groups("numbers/groups"),
    addGroup("numbers/add_group"),
    editGroup("numbers/edit_group"),
    getGroup("numbers/get_group"),
    deleteGroup("numbers/delete_group"),
    groupSharedUsers("numbers/group_shares"),
    groupNewShare("numbers/new_share"),
    groupEditShare("numbers/edit_share"),
    groupDeleteSharing("numbers/delete_sharing"),

    //Subuser
    subusers("subusers/index"),
    addSubuser("subusers/add_subuser"),
    editSubuser("subusers/edit_subuser"),
    infoSubuser("subusers/subuser_view"),
    deleteSubuser("subusers/delete_subuser"),
    subusersSharedGroups("subusers/shared_groups"),
    subusersNewShare("subusers/new_share"),
    subusersEditShare("subusers/edit_share"),
    subusersDeleteSharing("subusers/delete_sharing"),

    //move groups
    moveGroups("numbers/move_groups"),

    //add a new ported number
    addPortedNumber("numbers/add_ported"),

    //SenderIDs
    senderIds("cpanel/sender_ids"),
    addSenderId("cpanel/add_sender"),
    editSenderId("cpanel/edit_sender"),
    deleteSenderId("cpanel/delete_sender"),
    confirmSenderId("cpanel/confirm_sender"),
    proceedSenderId("cpanel/proceed_sender"),

    //Personal Information
    profile("cpanel/profile"),
    updateProfile("cpanel/update_profile"),
    changePassword("cpanel/change_password"),
    getCities("cpanel/get_cities"),
    changePicture("cpanel/change_picture"),
    transBalance("cpanel/trans_balance"),
    tracker("cpanel/tracker"),

    //charge
    recharge("cpanel/recharge"),
    calculatePrice("cpanel/calculate_price"),
    confirmRecharge("cpanel/confirm_recharge"),
    proceedRecharge("cpanel/proceed_recharge"),

    changeLanguage("cpanel/change_language"),
    getNotifications("cpanel/get_notifications");


    /**
     * Filled once by the static block below, keyed by path. All paths here are distinct, so no
     * entry overwrites another. A new constant that reused a path would leave only the later
     * constant in the map.
     */
    public static Map routesByPath = new HashMap<>();

    /**
     * Relative path with no leading slash; it is also this constant's key in routesByPath.
     */
    public String path;

    Endpoint(String path) {
        this.path = path;
    }

    static {
        // Enum constants are created before static blocks run, so values() already holds every
        // constant here.
        for (Endpoint e : Endpoint.values()) {
            routesByPath.put(e.path, e);

        }
    }
}
