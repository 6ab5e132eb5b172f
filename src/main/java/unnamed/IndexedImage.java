/*
 * Stands in for a platform image with width, height, palette and one index byte per pixel.
 * readPixels maps indexes through the palette, and drawing and inherited pixel reads go through
 * it. Scaling works on the index bytes and keeps the palette.
 */
package unnamed;

/**
 * An image of palette indexes, one byte a pixel, painted row by row through the palette.
 */
public class IndexedImage extends Image2 {
    private int width;
    private int height;
    private int[] palette;
    private byte[] data;
    /** Row buffer reused while painting. */
    protected int[] scratchRow;

    public IndexedImage(int width, int height, int[] palette, byte[] data) {
        super(null);
        this.width = width;
        this.height = height;
        this.palette = palette;
        this.data = data;
    }

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }

    public final int[] getPalette() {
        return palette;
    }

    public final byte[] getImageDataByte() {
        return data;
    }

    void readPixels(int[] rgb, int offset, int x, int y, int w, int h) {
        for (int r = 0; r < h; r++) {
            int src = (y + r) * width + x;
            int dst = offset + r * w;
            for (int c = 0; c < w; c++) {
                // Index bytes are masked to 0-255, so byte -1 reads palette[255]; the palette
                // needs an entry for every index used.
                rgb[dst + c] = palette[data[src + c] & 0xFF];
            }
        }
    }

    protected void drawTo(CanvasGraphics g, Object target, int x, int y) {
        // The row buffer grows only when it is too short and is reused across paints; each row is
        // drawn with alpha.
        if (scratchRow == null || scratchRow.length < width) {
            scratchRow = new int[width];
        }
        for (int line = 0; line < height; line++) {
            readPixels(scratchRow, 0, 0, line, width, 1);
            g.drawRGB(scratchRow, 0, x, y + line, width, 1, true);
        }
    }

    /** Nearest-neighbour scaling of index data of this image's size to w x h. */
    public final byte[] scaleBytes(byte[] src, int w, int h) {
        byte[] out = new byte[w * h];
        for (int y = 0; y < h; y++) {
            int sy = y * height / h;
            for (int x = 0; x < w; x++) {
                // This is nearest neighbour: scaling 4 wide to 2 reads source columns 0 and 2,
                // since x * 4 / 2.
                out[y * w + x] = src[sy * width + x * width / w];
            }
        }
        return out;
    }

    public Image2 scaled(int w, int h) {
        if (w == width && h == height) {
            return this;
        }
        return new IndexedImage(w, h, palette, scaleBytes(data, w, h));
    }

    public void setSize(int w, int h) {
        if (w == width && h == height) {
            return;
        }
        // The image is resized in place by swapping the index data, and the palette stays shared.
        data = scaleBytes(data, w, h);
        width = w;
        height = h;
    }

    public Image2 rotate(int degrees) {
        // Rotation runs on a full RGB copy, so the result is no longer indexed.
        return createImage(getPixels(), width, height).rotate(degrees);
    }

    public CanvasGraphics getGraphics() {
        return null;
    }
}
