/*
 * Stand-in for the Nokia Gesture API class com.nokia.mid.ui.gestures.GestureRegistrationManager
 * (MicroEmulator lacks it): it records the listener and zones of a container. The emulator
 * recognises no touch gestures, so no GestureEvent is ever delivered.
 */
package com.nokia.mid.ui.gestures;

import java.util.Hashtable;
import java.util.Vector;

public class GestureRegistrationManager {
    private static final Hashtable listeners = new Hashtable();
    private static final Hashtable zones = new Hashtable();

    public static void setListener(Object container, GestureListener listener) {
        listeners.put(container, listener);
    }

    public static boolean register(Object container, GestureInteractiveZone zone) {
        Vector v = (Vector) zones.get(container);
        if (v == null) {
            v = new Vector();
            zones.put(container, v);
        }
        v.addElement(zone);
        return true;
    }
}
