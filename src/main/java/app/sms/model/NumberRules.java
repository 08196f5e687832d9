/*
 * Plain holder of the number rules: numberLength is an int, while the network prefixes stay one
 * string exactly as given.
 */
package app.sms.model;

/**
 * The account's phone number rules: country phone code, number length and network prefixes.
 */
public class NumberRules {
    public String phoneCode;
    public int numberLength;
    public String netPrefixes;

    public NumberRules(String phoneCode, int numberLength, String netPrefixes) {
        this.phoneCode = phoneCode;
        this.numberLength = numberLength;
        this.netPrefixes = netPrefixes;
    }
}
