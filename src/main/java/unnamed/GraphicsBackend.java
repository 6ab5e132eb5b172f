package unnamed;

/**
 * The drawing layer under CanvasGraphics: every primitive takes the native target it draws on
 * (for MIDP an lcdui Graphics). MidpBackend is the implementation on the phone.
 */
public abstract class GraphicsBackend {
    private static final Object lock = new Object();

    /**
     * Lock the canvas waits on while the native text box is up.
     */
    static Object getLock() {
        return lock;
    }

    public abstract void setColor(Object target, int rgb);

    public abstract void setFont(Object target, Object nativeFont);

    public abstract void setAlpha(int alpha);

    public abstract int getAlpha();

    public abstract int getClipX(Object target);

    public abstract int getClipY(Object target);

    public abstract int getClipWidth(Object target);

    public abstract int getClipHeight(Object target);

    public abstract void setClip(Object target, int x, int y, int width, int height);

    public abstract void clipRect(Object target, int x, int y, int width, int height);

    public abstract void drawLine(Object target, int x1, int y1, int x2, int y2);

    public abstract void drawRect(Object target, int x, int y, int width, int height);

    public abstract void fillRect(Object target, int x, int y, int width, int height);

    public abstract void drawRoundRect(Object target, int x, int y, int width, int height, int arcWidth, int arcHeight);

    public abstract void fillRoundRect(Object target, int x, int y, int width, int height, int arcWidth, int arcHeight);

    public abstract void fillArc(Object target, int x, int y, int width, int height, int startAngle, int arcAngle);

    public abstract void fillTriangle(Object target, int x1, int y1, int x2, int y2, int x3, int y3);

    public abstract void drawString(Object target, String s, int x, int y);

    public abstract void drawImage(Object target, Object image, int x, int y);

    public abstract void drawImageAnchored(Object target, Object image, int x, int y, int anchor);

    public abstract void drawRGB(Object target, int[] rgb, int offset, int x, int y, int width, int height, boolean processAlpha);

    /**
     * Fills the rectangle with colours going from startColor to endColor, left to right when
     * horizontal, else top to bottom.
     */
    public void fillLinearGradient(Object target, int startColor, int endColor, int x, int y, int width, int height, boolean horizontal) {
        int steps = horizontal ? width : height;
        for (int i = 0; i < steps; i++) {
            setColor(target, blend(startColor, endColor, i, steps));
            if (horizontal) {
                drawLine(target, x + i, y, x + i, y + height - 1);
            } else {
                drawLine(target, x, y + i, x + width - 1, y + i);
            }
        }
    }

    /**
     * Fills the ellipse in the rectangle with rings from startColor (outside) to endColor (centre).
     */
    public void fillRadialGradient(Object target, int startColor, int endColor, int x, int y, int width, int height) {
        int steps = Math.max(1, Math.min(width, height) / 2);
        for (int i = 0; i < steps; i++) {
            setColor(target, blend(startColor, endColor, i, steps));
            int dx = i * width / (2 * steps);
            int dy = i * height / (2 * steps);
            fillArc(target, x + dx, y + dy, width - 2 * dx, height - 2 * dy, 0, 360);
        }
    }

    /**
     * Fills the rectangle with startColor, then a radial gradient centred at the relative point
     * with the relative size.
     */
    public void fillRectRadialGradient(Object target, int startColor, int endColor, int x, int y, int width, int height, float relativeX, float relativeY, float relativeSize) {
        setColor(target, startColor);
        fillRect(target, x, y, width, height);
        int size = (int) (Math.max(width, height) * relativeSize);
        int cx = x + (int) (width * relativeX) - size / 2;
        int cy = y + (int) (height * relativeY) - size / 2;
        int[] clip = new int[] {getClipX(target), getClipY(target), getClipWidth(target), getClipHeight(target)};
        clipRect(target, x, y, width, height);
        fillRadialGradient(target, startColor, endColor, cx, cy, size, size);
        setClip(target, clip[0], clip[1], clip[2], clip[3]);
    }

    private static int blend(int from, int to, int step, int steps) {
        int r = ((from >> 16) & 0xff) + (((to >> 16) & 0xff) - ((from >> 16) & 0xff)) * step / steps;
        int g = ((from >> 8) & 0xff) + (((to >> 8) & 0xff) - ((from >> 8) & 0xff)) * step / steps;
        int b = (from & 0xff) + ((to & 0xff) - (from & 0xff)) * step / steps;
        return (r << 16) | (g << 8) | b;
    }
}
