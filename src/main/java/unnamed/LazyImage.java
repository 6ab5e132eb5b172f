/*
 * Wraps encoded image bytes and decodes them only when a drawing, sizing or transforming call
 * needs pixels, then hands that call to the decoded image. The decoded image is normally held
 * through a soft/weak reference made by the Dispatcher, so it can be reclaimed and decoded again
 * from the kept bytes. pin makes resolve keep a strong reference instead, and unpin wraps it back
 * into a soft/weak one. Width and height are cached after their first lookup, so later size
 * queries do not decode. Bytes that fail to decode yield a 5x5 image.
 */
package unnamed;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

public class LazyImage extends Image2 {
    /**
     * Encoded bytes, kept for the object's lifetime so a reclaimed image can be decoded again.
     */
    private byte[] data;
    /**
     * -1 means not yet known; the first getWidth or getHeight decodes and stores the real value,
     * so later calls skip decoding.
     */
    private int cachedWidth;
    private int cachedHeight;
    private boolean cachedFlag;
    private boolean lastHasAlpha;
    /**
     * Dispatcher-made soft/weak reference to the last decoded image; null until the first decode.
     */
    private Object imageRef;
    /**
     * Strong reference used only while pinned; resolve returns it before looking at imageRef.
     */
    private Image2 resolved;
    private boolean keepResolved;

    private LazyImage(final byte[] data) {
        super(null);
        this.cachedWidth = -1;
        this.cachedHeight = -1;
        this.cachedFlag = false;
        this.lastHasAlpha = false;
        this.data = data;
    }

    /**
     * The only public way to wrap raw bytes; null is rejected here rather than at the first
     * decode.
     */
    public static LazyImage ofBytes(final byte[] data) {
        if (data == null) {
            throw new NullPointerException();
        }
        return new LazyImage(data);
    }

    /**
     * Returns the strongly held image if there is one, else decodes or recovers one through
     * decodeImage; while pinned, the result is also stored so later calls skip the lookup.
     */
    private Image2 resolve() {
        if (this.resolved != null) {
            return this.resolved;
        }
        final Image2 decoded = this.decodeImage();
        if (this.keepResolved) {
            this.resolved = decoded;
        }
        return decoded;
    }

    /**
     * Reuses the image still reachable through imageRef; otherwise decodes data afresh and
     * replaces imageRef with a new reference to the result.
     */
    private Image2 decodeImage() {
        if (this.imageRef != null) {
            final Image2 image;
            if ((image = (Image2) Dispatcher.getInstance().extractHardRef(this.imageRef)) != null) {
                return image;
            }
        }
        Image2 image;
        try {
            image = Image2.createImage(this.data, 0, this.data.length);
        } catch (Exception ex) {
            ex.printStackTrace();
            // On a decode failure the stack trace is printed and an image built from the arguments
            // 5, 5 and -1 is returned, so callers still get something drawable and a 5x5 size.
            image = Image2.createImage(5, 5, -1);
        }
        this.imageRef = Dispatcher.getInstance().createSoftWeakRef(image);
        return image;
    }

    /**
     * Takes the image still reachable through imageRef as the strong reference; if it was
     * reclaimed, resolved receives null and the next resolve decodes and stores a fresh image.
     */
    public final void pin() {
        this.keepResolved = true;
        if (this.imageRef != null) {
            this.resolved = (Image2) Dispatcher.getInstance().extractHardRef(this.imageRef);
        }
    }

    /**
     * Before dropping the pin, wraps the strongly held image in a new soft/weak reference when
     * imageRef is missing or already cleared, so the decoded pixels stay reachable.
     */
    public final void unpin() {
        if (this.resolved != null && (this.imageRef == null || Dispatcher.getInstance().extractHardRef(this.imageRef) == null)) {
            this.imageRef = Dispatcher.getInstance().createSoftWeakRef(this.resolved);
        }
        this.keepResolved = false;
    }

    /**
     * Reads the whole resource into memory in 4096-byte chunks until read returns -1, and wraps
     * the bytes without decoding them.
     */
    public static LazyImage fromResource(final String resource) throws IOException {
        final InputStream openStream = Dispatcher.getInstance().getResourceAsStream(LazyImage.class, resource);
        final ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
        final byte[] buffer = new byte[4096];
        for (int read = openStream.read(buffer); read >= 0; read = openStream.read(buffer)) {
            byteArrayOutputStream.write(buffer, 0, read);
        }
        byteArrayOutputStream.close();
        return new LazyImage(byteArrayOutputStream.toByteArray());
    }

    public final Image2 subImage(final int x, final int y, final int width, final int height, final boolean processAlpha) {
        return this.resolve().subImage(x, y, width, height, processAlpha);
    }

    public final Image2 rotate(final int degrees) {
        return this.resolve().rotate(degrees);
    }

    public final Image2 modifyAlpha(final byte alpha, final int removeColor) {
        return this.resolve().modifyAlpha(alpha, removeColor);
    }

    /**
     * Always null: this wrapper offers no graphics context for drawing onto it.
     */
    public final CanvasGraphics getGraphics() {
        return null;
    }

    /**
     * The first call may decode; the value is then cached in cachedWidth and returned without
     * decoding.
     */
    public final int getWidth() {
        if (this.cachedWidth >= 0) {
            return this.cachedWidth;
        }
        return this.cachedWidth = this.resolve().getWidth();
    }

    public final int getHeight() {
        if (this.cachedHeight >= 0) {
            return this.cachedHeight;
        }
        return this.cachedHeight = this.resolve().getHeight();
    }

    protected final void drawTo(final CanvasGraphics g, final Object target, final int x, final int y) {
        this.resolve().drawTo(g, target, x, y);
    }

    final void readPixels(final int[] rgb, final int offset, final int x, final int y, final int width, final int height) {
        this.resolve().readPixels(rgb, offset, x, y, width, height);
    }

    public final Image2 scaleToWidth(final int width) {
        return this.resolve().scaleToWidth(width);
    }

    public final Image2 scaleToHeight(final int height) {
        return this.resolve().scaleToHeight(height);
    }

    public final Image2 scaledSmallerRatio(final int width, final int height) {
        return this.resolve().scaledSmallerRatio(width, height);
    }

    public final Image2 scaled(final int width, final int height) {
        return this.resolve().scaled(width, height);
    }

    public final void setSize(final int width, final int height) {
        this.resolve().setSize(width, height);
    }

    /**
     * Always false, whatever the bytes hold.
     */
    public final boolean isAnimated() {
        return false;
    }

    /**
     * Unlike width and height, this asks the decoded image on every call, so it may trigger a
     * decode; the answer is also stored in lastHasAlpha.
     */
    public final boolean hasAlpha() {
        return this.lastHasAlpha = this.resolve().hasAlpha();
    }
}
