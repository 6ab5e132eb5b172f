/*
 * Stand-in for the Nokia Gesture API interface com.nokia.mid.ui.gestures.GestureListener (MicroEmulator
 * lacks it); GestureHandler implements it.
 */
package com.nokia.mid.ui.gestures;

public interface GestureListener {
    void gestureAction(Object container, GestureInteractiveZone zone, GestureEvent event);
}
