/*
 * Stand-in for JSR-135 javax.microedition.media.Manager; it must come before microemu-midp on the
 * classpath, since it replaces MicroEmulator's class of the same name. createPlayer("capture://...")
 * gives the stand-in camera (CameraPlayer), whose snapshot is the image file named by the system
 * property "stubs.camera.image", or a blank PNG. The other members keep the emulator's behaviour:
 * no other locator is served, and audio streams play through MicroEmulator's own players.
 */
package javax.microedition.media;

import java.io.IOException;
import java.io.InputStream;

import org.microemu.MIDletBridge;
import org.microemu.midp.media.audio.PCTone;

public final class Manager {
    public static final String TONE_DEVICE_LOCATOR = "device://tone";

    private static PCTone tone;

    public static String[] getSupportedContentTypes(String protocol) {
        return new String[0];
    }

    public static String[] getSupportedProtocols(String contentType) {
        return new String[0];
    }

    public static Player createPlayer(String locator) throws IOException, MediaException {
        if (locator != null && locator.startsWith("capture://")) {
            return new CameraPlayer();
        }
        return null;
    }

    public static Player createPlayer(InputStream stream, String type) throws IOException, MediaException {
        Player player;
        if ("audio/x-wav".equals(type) || "audio/basic".equals(type) || "audio/mpeg".equals(type)) {
            SampledAudioPlayer sampled = new SampledAudioPlayer();
            sampled.open(stream, type);
            player = sampled;
        } else if ("audio/midi".equals(type)) {
            MidiAudioPlayer midi = new MidiAudioPlayer();
            midi.open(stream, type);
            player = midi;
        } else {
            return null;
        }
        MIDletBridge.addMediaPlayer(player);
        return player;
    }

    public static synchronized void playTone(int note, int duration, int volume) throws MediaException {
        if (tone == null) {
            tone = new PCTone();
        }
        tone.play(note, duration, volume);
    }
}
