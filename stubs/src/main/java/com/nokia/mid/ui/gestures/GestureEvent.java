/*
 * Stand-in for the Nokia Gesture API interface com.nokia.mid.ui.gestures.GestureEvent (MicroEmulator
 * lacks it). Only getType() is called (GestureHandler).
 */
package com.nokia.mid.ui.gestures;

public interface GestureEvent {
    int getType();
}
