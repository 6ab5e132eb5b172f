package unnamed;

import java.io.IOException;
import java.io.InputStream;

import javax.microedition.lcdui.Image;

/**
 * An image the toolkit can draw, scale and read pixels from. The base class wraps an lcdui
 * Image; subclasses (LazyImage, RgbImage, IndexedImage) keep their pixels elsewhere and override
 * the drawing and pixel hooks.
 */
public class Image2 {
    private Image image;

    protected Image2(Object image) {
        this.image = (Image) image;
    }

    // factories
    public static Image2 createImage(String resource) throws IOException {
        InputStream in = Image2.class.getResourceAsStream(resource);
        if (in == null) {
            throw new IOException("resource not found: " + resource);
        }
        try {
            return new Image2(Image.createImage(in));
        } finally {
            in.close();
        }
    }

    public static Image2 createImage(byte[] data, int offset, int length) {
        return new Image2(Image.createImage(data, offset, length));
    }

    public static Image2 createImage(int[] argb, int width, int height) {
        return new Image2(Image.createRGBImage(argb, width, height, true));
    }

    /** A mutable image filled with fillColor (only its RGB part is painted). */
    public static Image2 createImage(int width, int height, int fillColor) {
        Image img = Image.createImage(width, height);
        javax.microedition.lcdui.Graphics g = img.getGraphics();
        g.setColor(fillColor);
        g.fillRect(0, 0, width, height);
        return new Image2(img);
    }

    public static Image2 createImage(Image image) {
        return new Image2(image);
    }

    public Object getImage() {
        return image;
    }

    public int getWidth() {
        return image.getWidth();
    }

    public int getHeight() {
        return image.getHeight();
    }

    /** Draws into the image; only a mutable image can be drawn into. */
    public CanvasGraphics getGraphics() {
        return new CanvasGraphics(image.getGraphics());
    }

    // pixels
    public int[] getPixels() {
        int w = getWidth();
        int h = getHeight();
        int[] rgb = new int[w * h];
        readPixels(rgb, 0, 0, 0, w, h);
        return rgb;
    }

    public void getRGB(int[] rgb, int offset, int x, int y, int width, int height) {
        readPixels(rgb, offset, x, y, width, height);
    }

    /** Copies a block into rgb, width entries per row from offset. */
    void readPixels(int[] rgb, int offset, int x, int y, int width, int height) {
        image.getRGB(rgb, offset, width, x, y, width, height);
    }

    public boolean hasAlpha() {
        int[] rgb = getPixels();
        for (int i = 0; i < rgb.length; i++) {
            if ((rgb[i] >>> 24) != 0xFF) {
                return true;
            }
        }
        return false;
    }

    // drawing
    protected void drawTo(CanvasGraphics g, Object target, int x, int y) {
        g.drawNativeImage(image, x, y, 0);
    }

    public boolean isAnimated() {
        return false;
    }

    /** The animation hook: true when the image changed and must be painted again. */
    public boolean isActive() {
        return false;
    }

    // transforms
    public Image2 scaled(int width, int height) {
        if (width == getWidth() && height == getHeight()) {
            return this;
        }
        int[] out = new int[width * height];
        resampleInto(getWidth(), getHeight(), height, width, new int[getWidth()], out);
        return createImage(out, width, height);
    }

    /** Scaled to the width, keeping the aspect ratio. */
    public Image2 scaleToWidth(int width) {
        return scaled(width, Math.max(1, getHeight() * width / getWidth()));
    }

    public Image2 scaleToHeight(int height) {
        return scaled(Math.max(1, getWidth() * height / getHeight()), height);
    }

    /** Scaled to fit inside width x height, keeping the aspect ratio. */
    public Image2 scaledSmallerRatio(int width, int height) {
        if (getWidth() * height < getHeight() * width) {
            return scaleToHeight(height);
        }
        return scaleToWidth(width);
    }

    /** Scales this image in place. */
    public void setSize(int width, int height) {
        Image2 s = scaled(width, height);
        image = (Image) s.getImage();
    }

    /**
     * Nearest-neighbour resampling of this image's srcWidth x srcHeight pixels into out
     * (width x height), reading one source row at a time into row.
     */
    void resampleInto(int srcWidth, int srcHeight, int height, int width, int[] row, int[] out) {
        int lastRow = -1;
        for (int y = 0; y < height; y++) {
            int sy = y * srcHeight / height;
            if (sy != lastRow) {
                readPixels(row, 0, 0, sy, srcWidth, 1);
                lastRow = sy;
            }
            int o = y * width;
            for (int x = 0; x < width; x++) {
                out[o + x] = row[x * srcWidth / width];
            }
        }
    }

    public Image2 subImage(int x, int y, int width, int height, boolean processAlpha) {
        int[] rgb = new int[width * height];
        readPixels(rgb, 0, x, y, width, height);
        return createImage(rgb, width, height);
    }

    /** Rotated clockwise about its centre; the size stays except for 90 and 270 degrees. */
    public Image2 rotate(int degrees) {
        int w = getWidth();
        int h = getHeight();
        int[] src = getPixels();
        degrees = ((degrees % 360) + 360) % 360;
        int dw = (degrees == 90 || degrees == 270) ? h : w;
        int dh = (degrees == 90 || degrees == 270) ? w : h;
        int[] out = new int[dw * dh];
        double rad = -degrees * Math.PI / 180;
        double cos = Math.cos(rad);
        double sin = Math.sin(rad);
        double cx = (w - 1) / 2.0;
        double cy = (h - 1) / 2.0;
        double dcx = (dw - 1) / 2.0;
        double dcy = (dh - 1) / 2.0;
        for (int y = 0; y < dh; y++) {
            for (int x = 0; x < dw; x++) {
                double rx = x - dcx;
                double ry = y - dcy;
                int sx = (int) Math.floor(rx * cos - ry * sin + cx + 0.5);
                int sy = (int) Math.floor(rx * sin + ry * cos + cy + 0.5);
                if (sx >= 0 && sy >= 0 && sx < w && sy < h) {
                    out[y * dw + x] = src[sy * w + sx];
                }
            }
        }
        return createImage(out, dw, dh);
    }

    /** A copy whose pixels get the given alpha, and pixels of removeColor become transparent. */
    public Image2 modifyAlpha(byte alpha, int removeColor) {
        int[] rgb = getPixels();
        int a = (alpha & 0xFF) << 24;
        removeColor &= 0xFFFFFF;
        for (int i = 0; i < rgb.length; i++) {
            if ((rgb[i] & 0xFFFFFF) == removeColor) {
                rgb[i] = 0;
            } else if ((rgb[i] & 0xFF000000) != 0) {
                rgb[i] = (rgb[i] & 0xFFFFFF) | a;
            }
        }
        return createImage(rgb, getWidth(), getHeight());
    }
}
