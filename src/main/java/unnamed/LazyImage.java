package unnamed;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

public class LazyImage extends Image2 {
    private byte[] data;
    private int cachedWidth;
    private int cachedHeight;
    private boolean cachedFlag;
    private boolean lastFlag;
    private Object cacheKey;
    private Image2 resolved;
    private boolean keepResolved;

    private LazyImage(final byte[] data) {
        super(null);
        this.cachedWidth = -1;
        this.cachedHeight = -1;
        this.cachedFlag = false;
        this.lastFlag = false;
        this.data = data;
    }

    public static LazyImage ofBytes(final byte[] array) {
        if (array == null) {
            throw new NullPointerException();
        }
        return new LazyImage(array);
    }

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

    private Image2 decodeImage() {
        if (this.cacheKey != null) {
            final Image2 image2;
            if ((image2 = (Image2) Dispatcher.getInstance().extractHardRef(this.cacheKey)) != null) {
                return image2;
            }
        }
        Image2 fromBytes;
        try {
            final byte[] bytes = this.data;
            fromBytes = Image2.createImage(bytes, 0, bytes.length);
        } catch (Exception ex) {
            ex.printStackTrace();
            fromBytes = Image2.createImage(5, 5, -1);
        }
        this.cacheKey = Dispatcher.getInstance().createSoftWeakRef(fromBytes);
        return fromBytes;
    }

    public final void pin() {
        this.keepResolved = true;
        if (this.cacheKey != null) {
            this.resolved = (Image2) Dispatcher.getInstance().extractHardRef(this.cacheKey);
        }
    }

    public final void unpin() {
        if (this.resolved != null && (this.cacheKey == null || Dispatcher.getInstance().extractHardRef(this.cacheKey) == null)) {
            this.cacheKey = Dispatcher.getInstance().createSoftWeakRef(this.resolved);
        }
        this.keepResolved = false;
    }

    public static LazyImage fromResource(final String s) throws IOException {
        final InputStream openStream = Dispatcher.getInstance().getResourceAsStream(LazyImage.class, s);
        final ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
        final byte[] buffer = new byte[4096];
        for (int read = openStream.read(buffer); read >= 0; read = openStream.read(buffer)) {
            byteArrayOutputStream.write(buffer, 0, read);
        }
        byteArrayOutputStream.close();
        return new LazyImage(byteArrayOutputStream.toByteArray());
    }

    public final Image2 subImage(final int n, final int n2, final int n3, final int n4, final boolean b) {
        return this.resolve().subImage(n, n2, n3, n4, b);
    }

    public final Image2 rotate(final int n) {
        return this.resolve().rotate(n);
    }

    public final Image2 modifyAlpha(final byte b, final int n) {
        return this.resolve().modifyAlpha(b, n);
    }

    public final CanvasGraphics getGraphics() {
        return null;
    }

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

    protected final void drawTo(final CanvasGraphics graphics2, final Object o, final int n, final int n2) {
        this.resolve().drawTo(graphics2, o, n, n2);
    }

    final void readPixels(final int[] array, final int n, final int n2, final int n3, final int n4, final int n5) {
        this.resolve().readPixels(array, n, n2, n3, n4, n5);
    }

    public final Image2 scaleToWidth(final int n) {
        return this.resolve().scaleToWidth(n);
    }

    public final Image2 scaleToHeight(final int n) {
        return this.resolve().scaleToHeight(n);
    }

    public final Image2 scaledSmallerRatio(final int n, final int n2) {
        return this.resolve().scaledSmallerRatio(n, n2);
    }

    public final Image2 scaled(final int n, final int n2) {
        return this.resolve().scaled(n, n2);
    }

    public final void setSize(final int n, final int n2) {
        this.resolve().setSize(n, n2);
    }

    public final boolean isAnimated() {
        return false;
    }

    public final boolean hasAlpha() {
        return this.lastFlag = this.resolve().hasAlpha();
    }
}
