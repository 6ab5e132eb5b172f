/*
 * Stand-in for the Nokia Gesture API class com.nokia.mid.ui.gestures.GestureInteractiveZone
 * (MicroEmulator lacks it): the zone a gesture is reported for.
 */
package com.nokia.mid.ui.gestures;

public class GestureInteractiveZone {
}
