/*
 * Orders contacts only by their first character, upper-cased, so names with the same initial
 * compare equal; the constructor takes the loader but keeps nothing from it.
 */
package app.sms.send;

import app.contacts.picker.Contact;

import java.util.Comparator;

public class ContactNameComparator implements Comparator {
    @Override
    public int compare(Object o, Object o1) {
        Contact contact = (Contact) o;
        Contact contact1 = (Contact) o1;
        char char1 = contact.name.charAt(0);
        char char2 = contact1.name.charAt(0);
        String strChar1 = (String.valueOf(char1)).toUpperCase();
        String strChar2 = (String.valueOf(char2)).toUpperCase();
        return strChar1.compareTo(strChar2);
    }

    public ContactNameComparator(ContactLoader contactLoader) {
    }
}
