/*
 * Stand-in for the Nokia Gesture API class com.nokia.mid.ui.gestures.GestureInteractiveZone
 * (MicroEmulator lacks it): the area and gesture types a listener is registered for.
 */
package com.nokia.mid.ui.gestures;

public class GestureInteractiveZone {
    public static final int GESTURE_ALL = 0xFFFF;
    private final int gestures;

    public GestureInteractiveZone(int gestures) {
        this.gestures = gestures;
    }
}
