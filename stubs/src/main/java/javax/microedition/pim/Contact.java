/*
 * Stand-in for JSR-75 javax.microedition.pim.Contact (MicroEmulator has no PIM package): the phone
 * numbers of one address-book entry.
 */
package javax.microedition.pim;

public interface Contact {
    int TEL = 115;

    int countValues(int field);

    String getString(int field, int index);
}
