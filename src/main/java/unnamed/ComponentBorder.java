/*
 * Draws a style's frame in two passes around the component's content: paintBackground runs before
 * it and paint after. Both read the component's current bounds. With no images, the frame is a
 * rounded shape. Otherwise it is made of image tiles clipped to the bounds, and the caller's clip
 * is put back afterwards.
 */
package unnamed;

/**
 * The border of a style: a rounded rectangle of one colour, or nine images (top, bottom, left,
 * right, top-left, top-right, bottom-left, bottom-right, centre). Either kind also paints the
 * component's background in its own shape.
 */
public class ComponentBorder {
    /**
     * Null means the rounded kind. paint reads indices 0 to 7 without checking them, while the
     * centre at index 8 may be absent.
     */
    Image2[] images;
    private int arcWidth;
    private int arcHeight;
    private int color;

    ComponentBorder() {
    }

    ComponentBorder(Image2[] images) {
        this.images = images;
    }

    /** A rounded border in the given colour. */
    public static ComponentBorder create(int arcWidth, int arcHeight, int color) {
        ComponentBorder f = new ComponentBorder();
        f.arcWidth = arcWidth;
        f.arcHeight = arcHeight;
        f.color = color;
        return f;
    }

    /** Fills the component's bounds with its background colour, inside the frame's shape. */
    void paintBackground(CanvasGraphics g, Component c) {
        // This is the style for the component's current state, so a pressed or disabled component
        // gets that style's colour and transparency.
        Style s = c.getStyle();
        int x = c.getX();
        int y = c.getY();
        int w = c.getWidth();
        int h = c.getHeight();
        if (images == null) {
            // Transparency 0 draws nothing and 255 draws one solid shape. Any other value is drawn
            // row by row with that alpha.
            if (s.getBgTransparency() == 0) {
                return;
            }
            g.setColor(s.getBgColor());
            if (s.getBgTransparency() == 255) {
                g.fillRoundRect(x, y, w, h, arcWidth, arcHeight);
                return;
            }
            // Translucent: row by row, each row inset at the rounded corners.
            int rx = arcWidth / 2;
            int ry = arcHeight / 2;
            for (int row = 0; row < h; row++) {
                // dy counts how many rows into a corner arc this row lies. With h 10 and ry 3,
                // rows 0 to 2 get 3, 2 and 1, rows 3 to 6 get 0, and rows 7 to 9 get 1, 2 and 3.
                int dy = row < ry ? ry - row : (row >= h - ry ? row - (h - ry) + 1 : 0);
                int inset = 0;
                if (dy > 0 && ry > 0) {
                    // The inset follows an ellipse, and checking that ry is above zero avoids a
                    // division by zero. With rx 4 and ry 3, dy 3 gives an inset of 4, dy 2 gives 2
                    // and dy 1 gives 1.
                    inset = rx - (int) (rx * Math.sqrt(1.0 - (double) (dy * dy) / (ry * ry)));
                }
                g.fillArea(x + inset, y + row, w - 2 * inset, 1, s.getBgTransparency());
            }
            return;
        }
        Image2 center = images.length > 8 ? images[8] : null;
        if (center != null) {
            // Each step is at least 1, so an image of zero size cannot stall the tiling loops.
            int cw = Math.max(1, center.getWidth());
            int ch = Math.max(1, center.getHeight());
            int[] clip = g.getClip();
            g.clipRect(x, y, w, h);
            for (int ty = 0; ty < h; ty += ch) {
                for (int tx = 0; tx < w; tx += cw) {
                    g.drawImage(center, x + tx, y + ty);
                }
            }
            g.restoreClip(clip);
        }
    }

    void paint(CanvasGraphics g, Component c) {
        int x = c.getX();
        int y = c.getY();
        int w = c.getWidth();
        int h = c.getHeight();
        if (images == null) {
            g.setColor(color);
            g.drawRoundRect(x, y, w - 1, h - 1, arcWidth, arcHeight);
            return;
        }
        Image2 top = images[0];
        Image2 bottom = images[1];
        Image2 left = images[2];
        Image2 right = images[3];
        Image2 tl = images[4];
        Image2 tr = images[5];
        Image2 bl = images[6];
        Image2 br = images[7];
        int[] clip = g.getClip();
        g.clipRect(x, y, w, h);
        // Edge tiles run between the corners. The last tile may reach into a corner, which the
        // corner images drawn below then cover.
        for (int tx = x + tl.getWidth(); tx < x + w - tr.getWidth(); tx += Math.max(1, top.getWidth())) {
            g.drawImage(top, tx, y);
            g.drawImage(bottom, tx, y + h - bottom.getHeight());
        }
        for (int ty = y + tl.getHeight(); ty < y + h - bl.getHeight(); ty += Math.max(1, left.getHeight())) {
            g.drawImage(left, x, ty);
            g.drawImage(right, x + w - right.getWidth(), ty);
        }
        g.drawImage(tl, x, y);
        g.drawImage(tr, x + w - tr.getWidth(), y);
        g.drawImage(bl, x, y + h - bl.getHeight());
        g.drawImage(br, x + w - br.getWidth(), y + h - br.getHeight());
        g.restoreClip(clip);
    }
}
