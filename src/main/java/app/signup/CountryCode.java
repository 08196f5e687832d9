/*
 * Pairs a country's flag string and phone code, carried as a picker Contact's tag.
 */
package app.signup;

public class CountryCode {
    public String flag = "";
    public String phoneCode = "";

    public CountryCode(String flag, String phoneCode) {
        this.flag = flag;
        this.phoneCode = phoneCode;
    }
}
