/*
 * Fills a component's background area according to its Style's background type: a plain colour
 * fill, a linear or radial gradient when there is no image, or one of several image placements
 * (scaled, tiled, tiled along an edge or a centre line, or a single image pinned to a side, corner
 * or centre). paint reads the Style afresh on every call, and only the radial gradient keeps state
 * between calls, in the cached fields. When built with a listener, paint hands drawing to the
 * Screen given to setRenderer instead of using the Style. isActive is the animation step: it
 * drives the component's preferred size from the two tweens and asks the form to repaint.
 */
package unnamed;

/**
 * Paints a component's background from its Style. While it is registered as a presence
 * listener, it also sizes the component from two tweens.
 */
class BackgroundPainter implements Animation, Painter {

    private final Component component;
    /**
     * Offscreen image holding the last radial gradient drawn; it is reused only while the seven
     * cached values below still match the Style and the area size.
     */
    Image2 cachedTile;
    private int cachedGradientStart;
    private int cachedGradientEnd;
    private int cachedWidth;
    private int cachedHeight;
    private float cachedGradientX;
    private float cachedGradientY;
    private float cachedGradientSize;
    /**
     * Used by paint only when a listener was given; while it is null, that path draws nothing.
     */
    private Screen renderer;
    /**
     * Only tested against null in paint, where a non-null value switches painting over to
     * renderer; it is never called here.
     */
    private Painter listener;
    private Tween widthTween;
    private Tween heightTween;

    public BackgroundPainter(Component component) {
        this.component = component;
    }

    public BackgroundPainter(Component component, Painter r) {
        this.component = component;
        listener = r;
    }

    /** widthTween gives the width and heightTween the height while this is registered. */
    public BackgroundPainter(Component component, Tween widthTween, Tween heightTween) {
        this.component = component;
        this.widthTween = widthTween;
        this.heightTween = heightTween;
    }

    public final void setRenderer(Screen r) {
        renderer = r;
    }

    public final Screen getRenderer() {
        return renderer;
    }

    /**
     * Each call returns false. While either tween is still running, the preferred size is set from
     * their current values, so values of 120 and 40 give a 120x40 size, and the form repaints.
     * Once both tweens report finished, this deregisters itself from the form, passes null as the
     * preferred size and repaints once more.
     */
    @Override
    public final boolean isActive() {
         if (widthTween.isFinished() && heightTween.isFinished()) {
            component.getComponentForm().deregisterAnimated(this);
            component.setPreferredSize(null);
            component.getComponentForm().repaint();
            return false;
        } else {
            Dimensions size = new Dimensions(widthTween.getValue(), heightTween.getValue());
            component.setPreferredSize(size);
            component.getComponentForm().repaint();
            return false;
        }
    }

    @Override
    public final void onPresence(CanvasGraphics g) {
        // Nothing
    }

    @Override
    public final void paint(CanvasGraphics g, Bounds rect) {
        // With a listener set, nothing from the Style is drawn; only the renderer paints, and only
        // if one was set.
        if (listener != null) {
            if (renderer != null) {
                 renderer.paint(g);
             }
            return;
        }
        Style style = component.getStyle();
        int x = rect.getX();
        int y = rect.getY();
        int w = rect.getSize().getWidth();
        int h = rect.getSize().getHeight();
        // A zero or negative area draws nothing and leaves the radial cache untouched.
        if (w <= 0 || h <= 0) {
            return;
        }
        Image2 image = style.getBgImage();
        if (image == null) {
            // Without an image, any type below 6, negative ones included, becomes a plain fill of
            // the background colour at the style's transparency.
            if (style.getBgType() < 6 ) {
                g.setColor(style.getBgColor());
                g.fillArea(x, y, w, h, style.getBgTransparency());
                return;
            }
            // Modes 6-8 draw a gradient instead of an image.
            switch (style.getBgType()) {

                // The final argument selects the direction: false here, true in case 7.
                case 6:
                    g.fillLinearGradient(style.getGradientStart(), style.getGradientEnd(), x, y, w, h, false);
                    return;

                case 7:
                    // Horizontal gradient.
                    g.fillLinearGradient(style.getGradientStart(), style.getGradientEnd(), x, y, w, h, true);
                    return;

                case 8:
                    // The radial gradient is rendered once into an offscreen image and reused. The
                    // floats are compared with ==, so any change in its centre or size renders it
                    // again.
                    if (component.isAlphaSupported()) {
                        if (
                                cachedTile != null
                                        && cachedGradientStart == style.getGradientStart()
                                        && cachedGradientEnd == style.getGradientEnd()
                                        && cachedWidth == w
                                        && cachedHeight == h
                                        && cachedGradientX == style.getGradientX()
                                        && cachedGradientY == style.getGradientY()
                                        && cachedGradientSize == style.getGradientSize()
                                ) 
                        {
                            // Cached.
                            g.drawImage(cachedTile, x, y);
                            return;
                        }
                        // The key is stored before rendering, so the next call with the same style
                        // values and size takes the cached branch above.
                        cachedGradientStart = style.getGradientStart();
                        cachedGradientEnd = style.getGradientEnd();
                        cachedWidth = w;
                        cachedHeight = h;
                        cachedGradientX = style.getGradientX();
                        cachedGradientY = style.getGradientY();
                        cachedGradientSize = style.getGradientSize();

                        // The tile is the size of the area and is painted at 0,0 on its own
                        // graphics, then drawn at x,y; every cache miss makes a new tile.
                        cachedTile = Image2.createImage(w, h, 0xFFFFFFFF);
                        CanvasGraphics g2 = cachedTile.getGraphics();
                        g2.fillRectRadialGradient(style.getGradientStart(), style.getGradientEnd(), 0, 0, w, h, 
                            style.getGradientX(), style.getGradientY(), style.getGradientSize());
                        g.drawImage(cachedTile, x, y);
                        return;
                    }
                    // Without alpha support the gradient is drawn straight onto g on every call,
                    // and nothing is cached.
                    g.fillRectRadialGradient(style.getGradientStart(), style.getGradientEnd(), x, y, w, h,
                        style.getGradientX(), style.getGradientY(), style.getGradientSize());
                    return;

                // Types above 8 without an image fall back to the plain colour fill.
                default:
                    g.setColor(style.getBgColor());
                    g.fillArea(x, y, w, h, style.getBgTransparency());
                    return;
            }
        }

        // An image is set from here on; its own size drives placement offsets and tile steps.
        int width = image.getWidth();
        int height = image.getHeight();

        switch (style.getBgType()) {

            case 1:
                // Crop&scale mode
                if (width != w || height != h) {
                    image = image.scaled(w, h);
                    style.setBgImage(image);
                }
                g.drawImage(style.getBgImage(), x, y);
                return;


            case 2: // Tiling
                // Tiles step by the image size from the area's origin, and the <= bound can add
                // one tile that starts on the far edge: w=90 with width=30 draws at 0, 30, 60 and
                // 90.
                for (int tx = 0; tx <= w; tx += width) {
                    for (int ty = 0; ty <= h; ty += height) {
                        g.drawImage(style.getBgImage(), x + tx, y + ty);
                    }
                }
                return;

            case 3: // Tiling vertically along the left edge
                // Unlike case 2, the edge and strip modes first fill the whole area with the
                // background colour, so the parts the image strip leaves uncovered are still
                // painted.
                g.setColor(style.getBgColor());
                g.fillArea(x, y, w, h, style.getBgTransparency());
                // The counter is bounded by h and stepped by the image height, so tiles run down
                // the left column only.
                for (int tx = 0; tx <= h; tx += height) {
                    g.drawImage(style.getBgImage(), x, y + tx);
                }
                return;
            case 4: // Tiling horizontally along the top edge
                g.setColor(style.getBgColor());
                g.fillArea(x, y, w, h, style.getBgTransparency());

                for (int tx = 0; tx <= w; tx += width) {
                    g.drawImage(style.getBgImage(), x + tx, y);
                }
                return;

            case 5: // Single image placed by the style's alignment
                g.setColor(style.getBgColor());
                g.fillArea(x, y, w, h, style.getBgTransparency());
                // Only five alignment values draw an image; any other leaves just the colour fill.
                // -95 pins it top-right, -94 bottom-right, -93 left middle, -92 right middle and
                // -91 centre. An image wider than the area gets a negative offset and starts left
                // of x.
                switch (style.getBgAlignment()) {
                    case -95:
                        g.drawImage(style.getBgImage(), x + w - width, y);
                        return;
                    case -94:
                        g.drawImage(style.getBgImage(), x + w - width, y + (h - height));
                        return;
                    case -93:
                        g.drawImage(style.getBgImage(), x, y + (h / 2 - height / 2));
                        return;
                    case -92:
                        g.drawImage(style.getBgImage(), x + w - width, y + (h / 2 - height / 2));
                        return;
                    case -91:
                        g.drawImage(style.getBgImage(), x + (w / 2 - width / 2), y + (h / 2 - height / 2));
                        return;
                    default:
                        return;
                }

            // Types 20 to 28 each fill with the background colour and draw the image once: 20 top
            // centre, 21 bottom centre, 22 left middle, 23 right middle, 24 centre, 25 top-left,
            // 26 top-right, 27 bottom-left, 28 bottom-right. Centring halves each size separately
            // with integer division, so w=101 and width=20 give an x offset of 50-10=40.
            case 20:
                g.setColor(style.getBgColor());
                g.fillArea(x, y, w, h, style.getBgTransparency());
                
                g.drawImage(
                        style.getBgImage(),
                        x + w / 2 - width / 2,
                        y);
                return;

            case 21:
                g.setColor(style.getBgColor());
                g.fillArea(x, y, w, h, style.getBgTransparency());
                
                g.drawImage(
                            style.getBgImage(),
                            x + w / 2 - width / 2,
                            y + (h - height));
                return;

            case 22:
                g.setColor(style.getBgColor());
                g.fillArea(x, y, w, h, style.getBgTransparency());
                
                g.drawImage(
                            style.getBgImage(),
                            x,
                            y + (h / 2 - height / 2));

                return;

            case 23:
                g.setColor(style.getBgColor());
                g.fillArea(x, y, w, h, style.getBgTransparency());
                
                g.drawImage(
                            style.getBgImage(),
                            x + (w - width),
                            y + (h / 2 - height / 2));
                
                return;

            case 24:
                g.setColor(style.getBgColor());
                g.fillArea(x, y, w, h, style.getBgTransparency());

                g.drawImage(
                            style.getBgImage(),
                            x + w / 2 - width / 2,
                            y + h / 2 - height / 2);
                
                return;

            case 25:
                g.setColor(style.getBgColor());
                g.fillArea(x, y, w, h, style.getBgTransparency());
                
                g.drawImage(
                            style.getBgImage(),
                            x,
                            y);
                
                return;

            case 26:
                g.setColor(style.getBgColor());
                g.fillArea(x, y, w, h, style.getBgTransparency());
                
                g.drawImage(
                            style.getBgImage(),
                            x + (w - width),
                            y);
                
                return;

            case 27:
                g.setColor(style.getBgColor());
                g.fillArea(x, y, w, h, style.getBgTransparency());
                
                g.drawImage(
                            style.getBgImage(),
                            x,
                            y + (h - height));
                
                return;

            case 28:
                g.setColor(style.getBgColor());
                g.fillArea(x, y, w, h, style.getBgTransparency());
                
                g.drawImage(
                            style.getBgImage(),
                            x + (w - width),
                            y + (h - height));
                
                return;

            // Types 29 to 32 tile one strip over the colour fill: 29 a row through the vertical
            // middle, 30 a row along the bottom, 31 a column through the horizontal middle and 32
            // a column along the right edge.
            case 29:
                g.setColor(style.getBgColor());
                g.fillArea(x, y, w, h, style.getBgTransparency());
                
                for (int tx = 0; tx <= w; tx += width) {
                    g.drawImage(
                                style.getBgImage(),
                                x + tx,
                                y + (h / 2 - height / 2));
                }
                
                return;

            case 30:
                g.setColor(style.getBgColor());
                g.fillArea(x, y, w, h, style.getBgTransparency());
                for (int tx = 0; tx <= w; tx += width) {
                    g.drawImage(style.getBgImage(), x + tx, y + (h - height));
                }
                return;
            case 31:
                g.setColor(style.getBgColor());
                g.fillArea(x, y, w, h, style.getBgTransparency());
                for (int tx = 0; tx <= h; tx += height) {
                    g.drawImage(
                                style.getBgImage(),
                                x + (w / 2 - width / 2),
                                y + tx);
                }
                return;

            case 32:
                g.setColor(style.getBgColor());
                g.fillArea(x, y, w, h, style.getBgTransparency());
                for (int tx = 0; tx <= h; tx += height) {
                    g.drawImage(
                                style.getBgImage(),
                                x + (w - width),
                                y + tx);
                }
                return;

            // Any other type that has an image draws nothing, not even the colour fill.
            default:
                return;
        }
    }
}
