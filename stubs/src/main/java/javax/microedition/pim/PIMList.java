/*
 * Stand-in for JSR-75 javax.microedition.pim.PIMList (MicroEmulator has no PIM package).
 */
package javax.microedition.pim;

import java.util.Enumeration;

public interface PIMList {
    /** The items with a field that contains the text (case ignored); all items for null or "". */
    Enumeration items(String matchingValue) throws PIMException;
}
