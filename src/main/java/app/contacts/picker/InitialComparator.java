/*
 * Orders contacts by the upper-cased first character of their name only, so a stable sort keeps
 * same-initial contacts in input order. An empty name makes charAt throw.
 */
package app.contacts.picker;

import java.util.Comparator;

public class InitialComparator implements Comparator {
    @Override
    public int compare(Object obj1, Object obj2) {
        Contact contact1 = (Contact) obj1;
        Contact contact2 = (Contact) obj2;

        String initial1 = String.valueOf(contact1.name.charAt(0)).toUpperCase();
        String initial2 = String.valueOf(contact2.name.charAt(0)).toUpperCase();

        return initial1.compareTo(initial2);
    }

    public InitialComparator(ContactPickerSheet sheet) {}
}
