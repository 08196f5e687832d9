/*
 * Reads every phone entry from the device contacts provider and turns it into an
 * alphabet-sectioned list for the picker. Rows with both a name and a number become Contact items
 * with running ids. They are sorted by name, then by upper-cased first letter, and a header
 * Contact is inserted before each new letter.
 */
package app.sms.send;

import android.content.Context;
import android.database.Cursor;
import android.provider.ContactsContract;
import android.text.TextUtils;
import android.util.Log;

import app.contacts.picker.Contact;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;

public class ContactLoader {

    public Context context;

    public ContactLoader(Context context) {
        this.context = context;
    }

    public ArrayList<Contact> loadContacts() {
        ArrayList<Contact> contacts = new ArrayList<>();
        try {
            String[] projection = new String[]{
                    ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME,
                    ContactsContract.CommonDataKinds.Phone.NUMBER,
                    ContactsContract.CommonDataKinds.Phone.NORMALIZED_NUMBER};
            // Any exception while querying or reading stops the loop, and the rows collected so
            // far are still sectioned and returned.
            Cursor phones = context.getContentResolver().query(ContactsContract.CommonDataKinds.Phone.CONTENT_URI,
                    projection, null, null, null);
            // Ids start at 2: i is raised before each use, so the first kept row gets "2" and the
            // next "3".
            int i = 1;
            while (phones.moveToNext()) {
                String contactName = phones.getString(phones.getColumnIndex(ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME));
                String phoneNumber = phones.getString(phones.getColumnIndex(ContactsContract.CommonDataKinds.Phone.NUMBER));
                // Orders by full name with String.compareTo, which is case-sensitive.
                Collections.sort(contacts, new Comparator()
                {
                    @Override
                    public int compare(Object o, Object o1) {
                        Contact contact = (Contact) o;
                        Contact contact1 = (Contact) o1;
                        return contact.name.compareTo(contact1.name);
                    }
                });
                if (contactName != null && phoneNumber != null) {
                    i++;
                    contacts.add(new Contact(String.valueOf(i), contactName, phoneNumber, true));
                }
            }
            phones.close();
        } catch (Exception e) {
            Log.d("Exception", e.toString());
        }
        ArrayList<Contact> finalContacts = new ArrayList<>();
        // Collections.sort is stable, so this first-letter sort keeps the existing order among
        // contacts that share a letter.
        Collections.sort(contacts, new ContactNameComparator(this));
        int k, contactCount = contacts.size();
        String previousChar = "";
        for (k = 0; k < contactCount; k++) {
            Contact item = contacts.get(k);
            // Headers are keyed by the upper-cased first character, so "anna" and "Alex" share one
            // "A" header.
            String char1 = (String.valueOf(item.name.charAt(0))).toUpperCase();
            // Example: names Alex, Amy, Ben yield A, Alex, Amy, B, Ben.
            if (false == TextUtils.equals(previousChar, char1)) {
                finalContacts.add(new Contact(char1, true));
                previousChar = char1;
            }
            finalContacts.add(item);
        }
        return finalContacts;
    }
}
