/*
 * Part of the JSR-75 PIM stand-in (see PIM): the contact list read from the contacts file.
 */
package javax.microedition.pim;

import java.util.Enumeration;
import java.util.Vector;

class FileContactList implements ContactList {
    private final Vector contacts;

    FileContactList(Vector contacts) {
        this.contacts = contacts;
    }

    public Enumeration items(String matchingValue) {
        Vector found = new Vector();
        for (int i = 0; i < contacts.size(); i++) {
            FileContact c = (FileContact) contacts.elementAt(i);
            if (matchingValue == null || c.contains(matchingValue.toLowerCase())) {
                found.addElement(c);
            }
        }
        return found.elements();
    }
}
