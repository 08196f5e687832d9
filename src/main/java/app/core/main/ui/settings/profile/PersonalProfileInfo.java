/*
 * Snapshot of the signed-in user's profile: the scalar values are strings stored as given, and the
 * sender-ID and city choices are lists of Contact. Because it travels as an intent extra, every
 * element of those lists must be serializable too, or writing the extra fails.
 */
package app.core.main.ui.settings.profile;

import app.contacts.picker.Contact;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * The profile read from cpanel/profile, handed from PersonalProfileActivity to
 * UpdateProfileActivity as the "personalProfileInfoObject" extra.
 */
public class PersonalProfileInfo implements Serializable {
    public String language, senderId, fullName, userName, email, phone, gender, balance, cityName, cityId, senderName;
    /**
     * The lists are stored as given, not copied, so the caller's later changes to them show here
     * until the object is serialized.
     */
    public ArrayList<Contact> senderIdList, cityList;

    public PersonalProfileInfo(String language, String senderId, String fullName, String userName, String email, String phone, String gender,
                               String balance, String cityName, String cityId, String senderName, ArrayList<Contact> senderIdList, ArrayList<Contact> cityList) {
        this.language = language;
        this.senderId = senderId;
        this.fullName = fullName;
        this.userName = userName;
        this.email = email;
        this.phone = phone;
        this.gender = gender;
        this.balance = balance;
        this.cityName = cityName;
        this.cityId = cityId;
        this.senderName = senderName;
        this.senderIdList = senderIdList;
        this.cityList = cityList;
    }
}
