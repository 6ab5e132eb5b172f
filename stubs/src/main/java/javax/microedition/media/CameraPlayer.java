/*
 * Part of the JSR-135 Manager stand-in: the phone's camera ("capture://image"). It shows no preview;
 * getSnapshot returns the bytes of the file named by the system property "stubs.camera.image", or a
 * blank 320x240 PNG when the property is not set.
 */
package javax.microedition.media;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.util.Vector;

import javax.imageio.ImageIO;
import javax.microedition.media.control.VideoControl;

class CameraPlayer implements Player, VideoControl {
    private int state = UNREALIZED;
    private final Vector listeners = new Vector();
    private int displayWidth = 320;
    private int displayHeight = 240;

    public void realize() throws MediaException {
        checkOpen();
        if (state == UNREALIZED) {
            state = REALIZED;
        }
    }

    public void prefetch() throws MediaException {
        realize();
        if (state == REALIZED) {
            state = PREFETCHED;
        }
    }

    public void start() throws MediaException {
        prefetch();
        if (state != STARTED) {
            state = STARTED;
            fire(PlayerListener.STARTED);
        }
    }

    public void stop() throws MediaException {
        checkOpen();
        if (state == STARTED) {
            state = PREFETCHED;
            fire(PlayerListener.STOPPED);
        }
    }

    public void deallocate() {
        if (state == PREFETCHED || state == STARTED) {
            state = REALIZED;
        }
    }

    public void close() {
        if (state != CLOSED) {
            state = CLOSED;
            fire(PlayerListener.CLOSED);
        }
    }

    /**
     * Returns 0 and keeps no position, where a JSR-135 Player returns the media time actually set.
     */
    public long setMediaTime(long now) throws MediaException {
        checkOpen();
        return 0;
    }

    public long getMediaTime() {
        return TIME_UNKNOWN;
    }

    public int getState() {
        return state;
    }

    public long getDuration() {
        return TIME_UNKNOWN;
    }

    public String getContentType() {
        return "image/png";
    }

    /**
     * Ignores the count, with none of the checks a JSR-135 Player makes on zero or a started
     * player.
     */
    public void setLoopCount(int count) {
    }

    public void addPlayerListener(PlayerListener listener) {
        listeners.addElement(listener);
    }

    public void removePlayerListener(PlayerListener listener) {
        listeners.removeElement(listener);
    }

    public Control[] getControls() {
        return new Control[] {this};
    }

    public Control getControl(String type) {
        return "VideoControl".equals(type) || "javax.microedition.media.control.VideoControl".equals(type) ? this : null;
    }

    /**
     * Always null, even for USE_GUI_PRIMITIVE, where JSR-135 returns a GUI object to display.
     */
    public Object initDisplayMode(int mode, Object arg) {
        return null;
    }

    public void setDisplayLocation(int x, int y) {
    }

    public void setDisplaySize(int width, int height) {
        displayWidth = width;
        displayHeight = height;
    }

    public int getDisplayWidth() {
        return displayWidth;
    }

    public int getDisplayHeight() {
        return displayHeight;
    }

    public void setVisible(boolean visible) {
    }

    /**
     * imageType is ignored: the file's bytes or a PNG come back whatever format is asked for.
     */
    public byte[] getSnapshot(String imageType) throws MediaException {
        checkOpen();
        if (state == UNREALIZED) {
            throw new IllegalStateException("player not realized");
        }
        try {
            String path = System.getProperty("stubs.camera.image");
            if (path != null) {
                return Files.readAllBytes(new File(path).toPath());
            }
            BufferedImage blank = new BufferedImage(320, 240, BufferedImage.TYPE_INT_RGB);
            for (int y = 0; y < 240; y++) {
                for (int x = 0; x < 320; x++) {
                    blank.setRGB(x, y, 0xFFFFFF);
                }
            }
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            ImageIO.write(blank, "png", out);
            return out.toByteArray();
        } catch (IOException e) {
            throw new MediaException("snapshot failed: " + e.getMessage());
        }
    }

    private void checkOpen() {
        if (state == CLOSED) {
            throw new IllegalStateException("player closed");
        }
    }

    /**
     * The event data is always null, where JSR-135 passes the media time for STARTED and STOPPED.
     */
    private void fire(String event) {
        for (int i = 0; i < listeners.size(); i++) {
            ((PlayerListener) listeners.elementAt(i)).playerUpdate(this, event, null);
        }
    }
}
