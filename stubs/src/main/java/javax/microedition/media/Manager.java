/*
 * Stand-in for JSR-135 javax.microedition.media.Manager; it must come before microemu-midp on the
 * classpath, since it replaces MicroEmulator's class of the same name. createPlayer("capture://...")
 * gives the stand-in camera (CameraPlayer), whose snapshot is the image file named by the system
 * property "stubs.camera.image", or a blank PNG. No other locator is served; tones play as in the
 * emulator.
 */
package javax.microedition.media;

import java.io.IOException;

import org.microemu.midp.media.audio.PCTone;

public final class Manager {
    public static final String TONE_DEVICE_LOCATOR = "device://tone";

    private static PCTone tone;

    public static Player createPlayer(String locator) throws IOException, MediaException {
        if (locator != null && locator.startsWith("capture://")) {
            return new CameraPlayer();
        }
        return null;
    }

    public static synchronized void playTone(int note, int duration, int volume) throws MediaException {
        if (tone == null) {
            tone = new PCTone();
        }
        tone.play(note, duration, volume);
    }
}
