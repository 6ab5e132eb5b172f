/*
 * Stand-in for JSR-75 javax.microedition.pim.ContactList (MicroEmulator has no PIM package).
 */
package javax.microedition.pim;

public interface ContactList extends PIMList {
}
