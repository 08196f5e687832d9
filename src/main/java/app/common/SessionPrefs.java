/*
 * Stores the logged-in user's session in the private "myPref" SharedPreferences file. It uses one
 * editor created in the constructor for every write. The key names are instance fields, so writes
 * and reads meet on the same strings. saveUser writes the whole profile and the login flag at
 * once, clearSession removes most of the profile, and the getters read single values back. Missing
 * strings default to "" and the login flag defaults to false.
 */
package app.common;

import android.content.Context;
import android.content.SharedPreferences;

public class SessionPrefs {
    public final SharedPreferences pref;

    /**
     * One editor is shared by all save methods. Each method commits its own batch, so no edits are
     * left pending between calls.
     */
    public final SharedPreferences.Editor editor;

    public String keyEmail = "email";
    public String keyPhone = "phone";
    public String keyPassword = "password";
    public String keyBalance = "balance";

    public String keyUsername = "username";
    public String keyFullName = "full_name";
    public String keyProfilePic = "profile_pic";
    public String keyCountryName = "country_name";
    public String keyGender = "gender";

    public String keyApiKey = "api_key";
    public String keyDevToken = "dev_token";
    public String keyCanTransfer = "can_transfer";
    public String keyDefaultSender = "default_sender";
    public String keyCity = "City";
    public String keyLanguage = "LANGUAGE";
    public String keyUserId = "user_id";
    public String keyUserType = "user_type";

    public String keyLang = "lang";
    public String keyIsLogin = "IsLogin";
    public String keyUserLogin = "user_login";

    public SessionPrefs(Context context) {

        pref = context.getSharedPreferences("myPref", Context.MODE_PRIVATE);
        editor = pref.edit();
        // Applying right after edit() has no pending changes to write.
        editor.apply();
    }

    /**
     * The password, API key, contact and account keys are removed and committed together. The
     * login flag, device token, language values, gender, profile picture, city and user_login keys
     * are not listed here, so they stay stored.
     */
    public void clearSession() {
        editor.remove(keyEmail);
        editor.remove(keyApiKey);
        editor.remove(keyPassword);
        editor.remove(keyBalance);
        editor.remove(keyPhone);
        editor.remove(keyCanTransfer);
        editor.remove(keyUsername);
        editor.remove(keyCountryName);
        editor.remove(keyFullName);
        editor.remove(keyDefaultSender);
        editor.remove(keyUserId);
        editor.remove(keyUserType);
        editor.commit();
    }

    /**
     * commit writes to disk before returning, so a read right after this sees the token.
     */
    public void saveDevToken(String devToken) {
        editor.putString(keyDevToken, devToken);
        editor.commit();
    }


    /**
     * The language argument is stored under keyLanguage ("LANGUAGE"), not keyLang. isLogin and
     * canTransfer are stored as booleans and the rest as strings, all in one synchronous commit.
     */
    public void saveUser(String apiKey, String email, String phone,
                         String password, String balance, String username, String gender, String fullName, String profilePic, String countryName,
                         String City, String defaultSender, String lang, String userId, String user_type, String user_login,
                         boolean canTransfer, boolean isLogin) {

        editor.putString(keyApiKey, apiKey);
        editor.putString(keyEmail, email);
        editor.putString(keyPassword, password);
        editor.putString(keyBalance, balance);
        editor.putBoolean(keyIsLogin, isLogin);
        editor.putBoolean(keyCanTransfer, canTransfer);
        editor.putString(keyPhone, phone);
        editor.putString(keyUsername, username);
        editor.putString(keyGender, gender);
        editor.putString(keyFullName, fullName);
        editor.putString(keyProfilePic, profilePic);
        editor.putString(keyDefaultSender, defaultSender);
        editor.putString(keyCountryName, countryName);
        editor.putString(keyCity, City);
        editor.putString(keyLanguage, lang);
        editor.putString(keyUserId, userId);
        editor.putString(keyUserType, user_type);
        editor.putString(keyUserLogin, user_login);
        editor.commit();
    }

    public String getApiKey() {
        // This getter, like the other string getters, returns "" when the key has never been saved
        // or was removed by clearSession.
        return pref.getString(keyApiKey, "");
    }

    public void saveLang(String lang) {
        editor.putString(keyLang, lang);
        editor.commit();
    }

    public String getBalance() {
        return pref.getString(keyBalance, "");
    }

    public String getCity() {
        return pref.getString(keyCity, "");
    }

    public String getCountryName() {
        return pref.getString(keyCountryName, "");
    }

    public String getDevToken() {
        return pref.getString(keyDevToken, "");
    }

    public String getEmail() {
        return pref.getString(keyEmail, "");
    }

    public String getFullName() {
        return pref.getString(keyFullName, "");
    }

    public String getGender() {
        return pref.getString(keyGender, "");
    }

    /**
     * False until saveUser stores true, because the key has a default of false.
     */
    public Boolean isLoggedIn() {
        return pref.getBoolean(keyIsLogin, false);
    }


    /**
     * Reads the value written by saveLang, which uses a different key from the language saved by
     * saveUser.
     */
    public String getLang() {
        return pref.getString(keyLang, "");
    }

    /**
     * Exact, case-sensitive match on "ar"; an unset language ("") gives false.
     */
    public Boolean isArabic() {
        return getLang().equals("ar");
    }

    public String getPhone() {
        return pref.getString(keyPhone, "");
    }

    public String getProfilePic() {
        return pref.getString(keyProfilePic, "");
    }

    public String getUserLogin() {
        return pref.getString(keyUserLogin, "");
    }


    public String getUsername() {
        return pref.getString(keyUsername, "");
    }


}
