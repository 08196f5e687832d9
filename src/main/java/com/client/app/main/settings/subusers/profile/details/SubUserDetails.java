/*
 * Holder of the eleven profile fields the sub-user screens show, taken by position from a
 * twenty-six-argument constructor. Every parameter is a String, so a swapped pair at the call site
 * still compiles and lands in the wrong field; the argument order must match the caller exactly.
 * The argument dob becomes dateOfBirth.
 */
package com.client.app.main.settings.subusers.profile.details;

/**
 * A sub-user's profile as subusers/subuser_view gives it. Only the fields the screens show are
 * kept; the other arguments are not stored.
 */
public class SubUserDetails {
    public String userName = "", email = "", phone = "", gender = "", fullName = "", dateOfBirth = "",
            userCode = "", status = "", balance = "", canTransfer = "", country = "";

    public SubUserDetails(String userid, String username, String email, String phone, String parentId, String gender,
                          String language, String countryId, String cityId, String fullName, String dtCreated,
                          String profilePic, String usertype, String dob, String userCode, String defaultSender,
                          String clientKey, String status, String balance, String total, String priority,
                          String canTransfer, String role, String lastLogin, String lastLogout, String country) {
        this.userName = username;
        this.email = email;
        this.phone = phone;
        this.gender = gender;
        this.fullName = fullName;
        this.dateOfBirth = dob;
        this.userCode = userCode;
        this.status = status;
        this.balance = balance;
        this.canTransfer = canTransfer;
        this.country = country;
    }
}
