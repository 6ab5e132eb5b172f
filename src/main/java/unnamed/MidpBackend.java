/*
 * Binds the drawing layer to MIDP lcdui through a single CommandCanvas, created on the first init
 * and used for drawing, key input and video. The static handle methods forward the canvas's key,
 * pointer, size and show callbacks to the Dispatcher singleton. Editing text swaps the display to
 * a TextBox whose commands go to the canvas. inputForm and editedComponent hold that edit, and
 * while inputForm is set, showCanvas leaves the display alone. Drawing methods cast their target
 * to lcdui Graphics, and the alpha field is used to simulate translucent fills.
 */
package unnamed;

import java.io.IOException;
import java.util.Hashtable;

import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.TextBox;
import javax.microedition.lcdui.TextField;
import javax.microedition.media.Manager;
import javax.microedition.media.MediaException;
import javax.microedition.media.Player;
import javax.microedition.media.control.VideoControl;
import javax.microedition.midlet.MIDlet;

/**
 * The MIDP implementation: draws on the GameCanvas (CommandCanvas), turns its key and pointer
 * callbacks into Dispatcher events, keeps the soft-key commands of the current screen, edits text
 * in a native TextBox and gives the camera its video peer.
 */
public class MidpBackend extends GraphicsBackend {
    /**
     * Static, so every instance shares it; init sets it, and until then showCanvas does nothing.
     */
    static Display display;
    /**
     * The same OK command object is added to every edit TextBox.
     */
    static final Command okCommand = new Command("OK", Command.OK, 1);
    private static final Command cancelCommand = new Command("Cancel", Command.CANCEL, 2);

    /**
     * The current native editor; while it is non-null, showCanvas will not bring the canvas back.
     */
    TextBox inputForm;
    CommandCanvas canvas;
    /**
     * The component whose text the open TextBox edits.
     */
    Object editedComponent;
    /**
     * Fill opacity from 0 to 255. 255 is the default, which means solid fills.
     */
    private int alpha = 255;
    /**
     * Caches one VideoControl per Player, so each control's display mode is set up only once.
     */
    private final Hashtable videoControls = new Hashtable();

    /**
     * Takes the MIDlet's display and makes the canvas current.
     */
    public void init(Object midlet) {
        display = Display.getDisplay((MIDlet) midlet);
        // The canvas is created on the first call only; later calls reuse it and just make it
        // current again.
        if (canvas == null) {
            canvas = new CommandCanvas(this);
        }
        display.setCurrent(canvas);
    }

    /**
     * Makes the canvas current again, after a native Alert or TextBox.
     */
    final void showCanvas() {
        if (display != null && inputForm == null) {
            display.setCurrent(canvas);
        }
    }

    final int getDisplayWidth() {
        return canvas.getWidth();
    }

    final int getDisplayHeight() {
        return canvas.getHeight();
    }

    final int getGameAction(int keyCode) {
        // lcdui rejects an invalid key code with IllegalArgumentException; that is reported as 0,
        // the value MIDP uses for no game action.
        try {
            return canvas.getGameAction(keyCode);
        } catch (IllegalArgumentException e) {
            return 0;
        }
    }

    final boolean hasPointerEvents() {
        return canvas.hasPointerEvents();
    }

    final Graphics getNativeGraphics() {
        return canvas.getGraphics();
    }

    final void flushGraphics() {
        canvas.flushGraphics();
    }

    /**
     * Puts the screen's commands on the soft keys. The phone's event thread does it, as it reads
     * them there when it shows the canvas; by then a screen no longer current is passed over.
     */
    final void setCommands(final Screen screen) {
        display.callSerially(new Runnable() {
            public void run() {
                if (screen == Dispatcher.getInstance().getCurrent()) {
                    canvas.setItems(screen.getCommands());
                }
            }
        });
    }

    /**
     * Told that a native edit changed the text: the display is painted again.
     */
    final void setChanged(boolean changed) {
        if (changed) {
            Dispatcher.getInstance().repaint(null);
        }
    }

    /**
     * Opens the native TextBox on the text of the component; OK sends the text back through
     * Dispatcher.sendInput, Cancel leaves the component as it was.
     */
    final void editString(Object component, int maxSize, int constraint, String text) {
        if (text == null) {
            text = "";
        }
        // Capacity is at least the current text length, or 1000 when both are zero. Example:
        // maxSize 20 with a 25-character text gives 25; maxSize 0 with empty text gives 1000.
        int size = Math.max(maxSize, text.length());
        if (size <= 0) {
            size = 1000;
        }
        try {
            // The TextBox constructor throws IllegalArgumentException when the text breaks the
            // constraint or the size is not accepted. The retry drops the constraint to ANY and
            // allows at least 1000 characters.
            inputForm = new TextBox("", text, size, constraint);
        } catch (IllegalArgumentException e) {
            inputForm = new TextBox("", text, Math.max(size, 1000), TextField.ANY);
        }
        editedComponent = component;
        inputForm.addCommand(okCommand);
        inputForm.addCommand(cancelCommand);
        inputForm.setCommandListener(canvas);
        // The canvas is told to stop running before the TextBox replaces it on the display.
        canvas.setRunning(false);
        display.setCurrent(inputForm);
    }

    /**
     * The camera peer: a player for the locator, shown by a VideoPlayer.
     */
    final VideoPlayer createWidget(String url) throws IOException, MediaException {
        // Exceptions from creating the player propagate to the caller.
        return new VideoPlayer(this, Manager.createPlayer(url));
    }

    static VideoControl getVideoControl(MidpBackend impl, VideoPlayer video) {
        Player player = (Player) video.getTarget();
        VideoControl control = (VideoControl) impl.videoControls.get(player);
        if (control == null) {
            // MMAPI allows initDisplayMode only once per control, which is why the result is
            // cached and reused on later calls.
            control = (VideoControl) player.getControl("VideoControl");
            control.initDisplayMode(VideoControl.USE_DIRECT_VIDEO, impl.canvas);
            impl.videoControls.put(player, control);
        }
        return control;
    }

    static void handleKeyPressed(MidpBackend impl, int keyCode) {
        Dispatcher.getInstance().keyPressed(keyCode);
    }

    static void handleKeyReleased(MidpBackend impl, int keyCode) {
        Dispatcher.getInstance().keyReleased(keyCode);
    }

    static void handlePress(MidpBackend impl, int x, int y) {
        Dispatcher.getInstance().pointerPressed(x, y);
    }

    static void handleRelease(MidpBackend impl, int x, int y) {
        Dispatcher.getInstance().pointerReleased(x, y);
    }

    static void handleDrag(MidpBackend impl, int x, int y) {
        Dispatcher.getInstance().pointerDragged(x, y);
    }

    static void handleSizeChanged(MidpBackend impl, int w, int h) {
        Dispatcher.getInstance().sizeChanged(w, h);
    }

    static void handleShow(MidpBackend impl) {
        Dispatcher.getInstance().showNotify();
    }

    static void handleHide(MidpBackend impl) {
    }

    public void setColor(Object target, int rgb) {
        ((Graphics) target).setColor(rgb);
    }

    public void setFont(Object target, Object nativeFont) {
        // A null font leaves the Graphics' current font unchanged.
        if (nativeFont != null) {
            ((Graphics) target).setFont((Font) nativeFont);
        }
    }

    /**
     * Only stored here; of these methods, only fillRect reads it.
     */
    public void setAlpha(int alpha) {
        this.alpha = alpha;
    }

    public int getAlpha() {
        return alpha;
    }

    public int getClipX(Object target) {
        return ((Graphics) target).getClipX();
    }

    public int getClipY(Object target) {
        return ((Graphics) target).getClipY();
    }

    public int getClipWidth(Object target) {
        return ((Graphics) target).getClipWidth();
    }

    public int getClipHeight(Object target) {
        return ((Graphics) target).getClipHeight();
    }

    public void setClip(Object target, int x, int y, int width, int height) {
        ((Graphics) target).setClip(x, y, width, height);
    }

    public void clipRect(Object target, int x, int y, int width, int height) {
        ((Graphics) target).clipRect(x, y, width, height);
    }

    public void drawLine(Object target, int x1, int y1, int x2, int y2) {
        ((Graphics) target).drawLine(x1, y1, x2, y2);
    }

    public void drawRect(Object target, int x, int y, int width, int height) {
        ((Graphics) target).drawRect(x, y, width, height);
    }

    /**
     * Below full alpha the rectangle is drawn as translucent pixels, since lcdui has no alpha.
     */
    public void fillRect(Object target, int x, int y, int width, int height) {
        Graphics g = (Graphics) target;
        // A fully opaque fill goes straight to lcdui.
        if (alpha >= 255) {
            g.fillRect(x, y, width, height);
            return;
        }
        // A fill that is fully transparent or has no area draws nothing.
        if (alpha <= 0 || width <= 0 || height <= 0) {
            return;
        }
        int[] line = new int[width];
        // Combines the alpha with the Graphics' current colour. Example: alpha 128 over 0x336699
        // gives 0x80336699.
        int argb = (alpha << 24) | (g.getColor() & 0xffffff);
        for (int i = 0; i < width; i++) {
            line[i] = argb;
        }
        for (int j = 0; j < height; j++) {
            // Draws one row at a time from the same one-row buffer, so memory stays at width ints
            // whatever the height.
            drawClippedRGB(g, line, 0, width, x, y + j, width, 1, true);
        }
    }

    /**
     * drawRGB cut to the clip first: MicroEmulator's drawRGB writes outside its image otherwise, and
     * it copies pixels without blending, so translucent pixels go through an image instead.
     */
    private static void drawClippedRGB(Graphics g, int[] rgb, int offset, int scan, int x, int y, int width, int height, boolean processAlpha) {
        // Intersects the rectangle with the clip. Example: x -5 and width 20 against a clip
        // starting at 0 give cx 0 and cw 15. An empty intersection returns at once.
        int cx = Math.max(x, g.getClipX());
        int cy = Math.max(y, g.getClipY());
        int cw = Math.min(x + width, g.getClipX() + g.getClipWidth()) - cx;
        int ch = Math.min(y + height, g.getClipY() + g.getClipHeight()) - cy;
        if (cw <= 0 || ch <= 0) {
            return;
        }
        // Skips the clipped-off rows and columns in the source. Example: offset 0, scan 20, two
        // rows and five columns cut gives 45.
        int start = offset + (cy - y) * scan + (cx - x);
        if (!processAlpha) {
            g.drawRGB(rgb, start, scan, cx, cy, cw, ch, false);
            return;
        }
        // Copies just the visible part into a tight cw-by-ch block, so each row in the image is
        // exactly cw wide.
        int[] block = new int[cw * ch];
        for (int j = 0; j < ch; j++) {
            System.arraycopy(rgb, start + j * scan, block, j * cw, cw);
        }
        g.drawImage(Image.createRGBImage(block, cw, ch, true), cx, cy, Graphics.TOP | Graphics.LEFT);
    }

    public void drawRoundRect(Object target, int x, int y, int width, int height, int arcWidth, int arcHeight) {
        ((Graphics) target).drawRoundRect(x, y, width, height, arcWidth, arcHeight);
    }

    public void fillRoundRect(Object target, int x, int y, int width, int height, int arcWidth, int arcHeight) {
        ((Graphics) target).fillRoundRect(x, y, width, height, arcWidth, arcHeight);
    }

    public void fillArc(Object target, int x, int y, int width, int height, int startAngle, int arcAngle) {
        ((Graphics) target).fillArc(x, y, width, height, startAngle, arcAngle);
    }

    public void fillTriangle(Object target, int x1, int y1, int x2, int y2, int x3, int y3) {
        ((Graphics) target).fillTriangle(x1, y1, x2, y2, x3, y3);
    }

    public void drawString(Object target, String s, int x, int y) {
        ((Graphics) target).drawString(s, x, y, Graphics.TOP | Graphics.LEFT);
    }

    public void drawImage(Object target, Object image, int x, int y) {
        ((Graphics) target).drawImage((Image) image, x, y, Graphics.TOP | Graphics.LEFT);
    }

    public void drawImageAnchored(Object target, Object image, int x, int y, int anchor) {
        ((Graphics) target).drawImage((Image) image, x, y, anchor);
    }

    public void drawRGB(Object target, int[] rgb, int offset, int x, int y, int width, int height, boolean processAlpha) {
        // The source rows are taken as back to back, so the scan length equals the width.
        drawClippedRGB((Graphics) target, rgb, offset, width, x, y, width, height, processAlpha);
    }
}
