package unnamed;

/**
 * An image stored as a plain ARGB int array, row by row, with width entries per row. It cannot be
 * rotated or drawn into.
 */
public final class RgbImage extends Image2 {

    private int width;
    private int height;
    private int[] pixels;
    private boolean transparent;

    /**
     * Constructor to assemble an image from raw rgb pixel data.
     *	@param rgb raw data to be used as image.
     * @param width of image.
     * @param height of image.
     */
    public RgbImage(int[] rgb, int width, int height) {
        super(null);
        this.width = width;
        this.height = height;
        pixels = rgb;
    }

    /**
     * @inheritDoc
     */
    public final Image2 subImage(int x, int y, int width, int height, boolean processAlpha) {
        // The area must lie inside the image. Example: a 2 by 2 crop at x 3, y 1 from a 10 pixel
        // wide image reads indexes 13, 14, 23 and 24.
        int[] cropPixels = new int[width * height];
        for (int iter = 0; iter < cropPixels.length; iter++) {
            // calc row offset for cropped dataset
            int row = iter / width;
            // transfer row and column offsets to original dataset and get new pixel
            cropPixels[iter] = pixels[(iter % width + x) + this.width * (row + y)];
        }
        return new RgbImage(cropPixels, width, height);
    }

    /**
     * @inheritDoc
     */
    public final Image2 scaled(int width, int height) {
        // When the size is unchanged, this returns the same image, not a copy.
        if (this.width == width && this.height == height)
            return this;

        // buffer for one source row
        int[] inPixels = new int[this.width];
        int[] ret = new int[width * height];
        // resampleInto takes the target height before the target width.
        resampleInto(this.width, this.height, height, width, inPixels, ret);

        return new RgbImage(ret, width, height);
    }

    /**
     * @inheritDoc
     */
    public final void setSize(int width, int height) {
        // Unlike resize, this replaces this image's own pixels and size.
        if (this.width == width && this.height == height)
            return;

        // buffer for one source row
        int[] inPixels = new int[this.width];
        int[] ret = new int[width * height];
        resampleInto(this.width, this.height, height, width, inPixels, ret);

        this.width = width;
        this.height = height;
        pixels = ret;
    }

    /**
     * @inheritDoc
     */
    public final Image2 rotate(int degrees) {
        throw new RuntimeException("The rotate method is not supported by RGB images at the moment");
    }

    /**
     * @inheritDoc
     */
    public final CanvasGraphics getGraphics() {
        throw new RuntimeException("RGBImage objects can't be modified via graphics");
    }

    /**
     * This method returns the raw rgb pixel data of the underlying image.
     * @return the image's aRGB pixel data.
     */
    public final int[] getPixels() {
        return pixels;
    }

    /**
     * Copies a width by height block starting at srcX, srcY into dest, packed with width entries
     * per row from destOffset. Example: with width 4, the rows start at destOffset, +4 and +8.
     */
    final void readPixels(int[] dest, int destOffset, int srcX, int srcY, int width, int height) {
        int totalOffset = srcY * this.width + srcX;
        for (int iter2 = 0; iter2 < height; iter2++) {
            int offs = (iter2 * width);
            for (int iter = 0; iter < width; iter++) {
                dest[destOffset + offs + iter] = pixels[totalOffset + iter];
            }
            totalOffset += this.width;
        }
    }

    /**
     * @inheritDoc
     */
    protected final void drawTo(CanvasGraphics graphics, Object nativeGraphics, int x, int y) {
        graphics.drawRGB(pixels, 0, x, y, width, height, !isTransparent());
    }

    /**
     * Sets/resets the transparent flag for this image.
     * @param transp true when the image has transparent pixels,
     * otherwise false.
     */
    public final void setTransparent(boolean transp) {
        transparent = transp;
    }

    /**
     * Returns the internal transparency flag, which represents whether or not
     * transparency should be considered during image drawing.
     * @return boolean flag.
     */
    public final boolean isTransparent() {
        return transparent;
    }

    /**
     * Returns the stored width of the image in pixels.
     * @return image width in pixels.
     */
    public final int getWidth() {
        return width;
    }

    /**
     * Returns the stored height of the image in pixels.
     * @return image height in pixels.
     */
    public final int getHeight() {
        return height;
    }
}
