/*
 * Holds one list row: a contact, group or country entry, or a section header whose name is an
 * initial letter.
 */
package app.contacts.picker;

import java.io.Serializable;

public class Contact implements Serializable {
    /**
     * The "" defaults matter: header rows keep an empty id, and other code treats an empty id or
     * number as absent.
     */
    public String id = "", name = "", number = "";
    public boolean isHeader;
    public Object tag;

    public Contact(String id, String name) {
        this.id = id;
        this.name = name;
    }

    public Contact(String id, String name, Object tag) {
        this.id = id;
        this.name = name;
        this.tag = tag;
    }

    public Contact(String name, boolean header) {
        this.name = name;
        this.isHeader = header;
    }

    public Contact(String id, String name, String number, boolean isValid) {
        this.id = id;
        this.name = name;
        this.number = number;
    }
}
