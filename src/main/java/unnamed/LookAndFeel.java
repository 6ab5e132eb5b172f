/*
 * Lays out and paints labels and check boxes from their Style, reading padding sides as 0 top, 1
 * left, 2 bottom, 3 right. Alignment 0 puts text above the icon, 2 and 4 put the icon above the
 * text, 1 puts the icon at the right, and any other value puts it at the left. render and
 * drawCheckBox both go through drawLabel, which places the icon and then lets drawText scroll or
 * shorten the text. The preferred-size methods measure with the same layout. Check boxes use a
 * DefaultLookAndFeel's images when it has them, else a drawn box.
 */
package unnamed;

/**
 * The look and feel: paints and measures labels and check boxes from their styles, and gives the
 * ticker speed and the default dialog tint.
 */
public abstract class LookAndFeel {

    /** Paints the label's icon and text inside its padding, at its text position. */
    public void render(CanvasGraphics g, Label l) {
        // Horizontal padding is looked up with the label's direction, so a right-to-left style can
        // swap which padding lies on each side.
        Style s = l.getStyle();
        boolean rtl = l.isRTL();
        int left = l.getX() + s.getPadding(rtl, 1);
        int right = l.getX() + l.getWidth() - s.getPadding(rtl, 3);
        drawLabel(g, l, s, left, right);
    }

    private void drawLabel(CanvasGraphics g, Label l, Style s, int left, int right) {
        TextFont font = s.getFont();
        g.setFont(font);
        g.setColor(s.getFgColor());
        // Vertical padding does not depend on direction, so false is passed.
        int top = l.getY() + s.getPadding(false, 0);
        int bottom = l.getY() + l.getHeight() - s.getPadding(false, 2);
        Image2 icon = l.getBorder();
        String text = l.getText();
        if (text == null) {
            text = "";
        }
        int iw = icon == null ? 0 : icon.getWidth();
        int ih = icon == null ? 0 : icon.getHeight();
        int th = text.length() == 0 ? 0 : font.getHeight();
        // The gap only separates two parts, so it is zero unless there is both an icon and text.
        int gap = (icon != null && text.length() > 0) ? gap(l, s) : 0;
        int pos = l.getAlignment();
        // 4 (centre) stacks and centres them as 2 does
        if (pos == 0 || pos == 2 || pos == 4) {
            // Centres the whole stack vertically. Example: top 0, bottom 40, icon 16, gap 2, text
            // 12 gives y 5. With pos 2 the icon is at 5 and the text at 23; with pos 0 the text is
            // at 5 and the icon at 19.
            int y = top + (bottom - top - ih - gap - th) / 2;
            int tw = font.stringWidth(text);
            int textY = pos == 0 ? y : y + ih + gap;
            int iconY = pos == 0 ? y + th + gap : y;
            if (icon != null) {
                g.drawImage(icon, left + (right - left - iw) / 2, iconY);
            }
            // When the text is wider than the space, the centred start would fall left of the
            // area; Math.max pins it to left, so any cut happens on the right.
            drawText(g, l, font, text, left, right, textY, Math.max(left, left + (right - left - tw) / 2));
            return;
        }
        int textLeft = left;
        int textRight = right;
        if (icon != null) {
            int iconY = top + (bottom - top - ih) / 2;
            // Alignment 1 pins the icon to the right edge and shrinks the text area from the
            // right; every other value uses the left edge.
            if (pos == 1) {
                g.drawImage(icon, right - iw, iconY);
                textRight = right - iw - gap;
            } else {
                g.drawImage(icon, left, iconY);
                textLeft = left + iw + gap;
            }
        }
        drawText(g, l, font, text, textLeft, textRight, top + (bottom - top - th) / 2, textLeft);
    }

    /** Draws the text from x, shifted by the ticker or cut with "..." when it does not fit. */
    private void drawText(CanvasGraphics g, Label l, TextFont font, String text, int left, int right, int y, int x) {
        if (text.length() == 0) {
            return;
        }
        int space = right - left;
        int tw = font.stringWidth(text);
        // Ticker mode wraps the offset both ways. With space 100 and text 60 wide, an offset of
        // -61 (fully gone left) restarts at 100, and 101 jumps to -60. The wrapped value is
        // written back so the next tick continues from it.
        if (l.isScrolling()) {
            int offset = l.getOffset();
            if (offset < -tw) {
                offset = space;
                l.setOffset(offset);
            } else if (offset > space) {
                offset = -tw;
                l.setOffset(offset);
            }
            int[] clip = g.getClip();
            // Clipping to the text row keeps the moving text inside the label; the previous clip
            // is restored afterwards.
            g.clipRect(left, y, space, font.getHeight());
            g.drawString(text, x + offset, y);
            g.restoreClip(clip);
            return;
        }
        if (tw > space && l.isEndsWith3Points()) {
            int dots = font.stringWidth("...");
            int n = text.length();
            // Drops characters from the end until the prefix plus the dots fits. n can reach 0,
            // leaving only the dots.
            while (n > 0 && font.substringWidth(text, 0, n) + dots > space) {
                n--;
            }
            text = text.substring(0, n) + "...";
        }
        g.drawString(text, x, y);
    }

    /** The label's preferred size: icon and text at its text position, plus padding. */
    public Dimensions getLabelPreferredSize(Label l) {
        Style s = l.getStyle();
        TextFont font = s.getFont();
        Image2 icon = l.getBorder();
        String text = l.getText();
        int tw = (text == null || text.length() == 0) ? 0 : font.stringWidth(text);
        // th is zero exactly when there is no text, matching drawLabel.
        int th = tw == 0 && (text == null || text.length() == 0) ? 0 : font.getHeight();
        int iw = icon == null ? 0 : icon.getWidth();
        int ih = icon == null ? 0 : icon.getHeight();
        int gap = (icon != null && th > 0) ? gap(l, s) : 0;
        int w;
        int h;
        // Stacked layouts take the wider part and add the heights; side-by-side layouts add the
        // widths and take the taller part.
        if (l.getAlignment() == 0 || l.getAlignment() == 2 || l.getAlignment() == 4) {
            w = Math.max(iw, tw);
            h = ih + gap + th;
        } else {
            w = iw + gap + tw;
            h = Math.max(ih, th);
        }
        return new Dimensions(w + s.getPadding(false, 1) + s.getPadding(false, 3),
                h + s.getPadding(false, 0) + s.getPadding(false, 2));
    }

    /** The space between icon and text: the style's gap when one is set, else the label's. */
    private static int gap(Label l, Style s) {
        // A style gap overrides only when positive; zero or a negative value falls back to the
        // label's gap.
        return s.getGap() > 0 ? s.getGap() : l.getGap();
    }

    /** A check box: the box (or the theme's image) on its side, then the text. */
    public void drawCheckBox(CanvasGraphics g, CheckBoxItem cb) {
        Style s = cb.getStyle();
        boolean rtl = cb.isRTL();
        int left = cb.getX() + s.getPadding(rtl, 1);
        int right = cb.getX() + cb.getWidth() - s.getPadding(rtl, 3);
        int top = cb.getY() + s.getPadding(false, 0);
        int bottom = cb.getY() + cb.getHeight() - s.getPadding(false, 2);
        int size = boxSize(cb);
        // The box sits at the content's left edge, or flush right when the item asks for the
        // opposite side.
        int boxX = cb.isOppositeSide() ? right - size : left;
        int boxY = top + (bottom - top - size) / 2;
        Image2[] images = this instanceof DefaultLookAndFeel ? ((DefaultLookAndFeel) this).getCheckBoxImages() : null;
        if (images != null) {
            g.drawImage(images[cb.isChecked() ? 1 : 0], boxX, boxY);
        } else {
            g.setColor(s.getFgColor());
            // Width and height of size - 1 make the outline cover exactly size pixels. The tick is
            // two lines: with size 12 they run from (2,6) to (5,9) and on to (9,2), relative to
            // the box.
            g.drawRect(boxX, boxY, size - 1, size - 1);
            if (cb.isChecked()) {
                g.drawLine(boxX + 2, boxY + size / 2, boxX + size / 2 - 1, boxY + size - 3);
                g.drawLine(boxX + size / 2 - 1, boxY + size - 3, boxX + size - 3, boxY + 2);
            }
        }
        if (cb.isOppositeSide()) {
            // The label gets whatever width is left after the box and the check box's own gap.
            drawLabel(g, cb, s, left, right - size - cb.getGap());
        } else {
            drawLabel(g, cb, s, left + size + cb.getGap(), right);
        }
    }

    /**
     * The label's size, widened by the box and its gap. The height is raised to at least the box
     * plus vertical padding, so a box taller than the text is not cut off.
     */
    public Dimensions getCheckBoxPreferredSize(CheckBoxItem cb) {
        Dimensions d = getLabelPreferredSize(cb);
        int size = boxSize(cb);
        d.setWidth(d.getWidth() + size + cb.getGap());
        int padH = cb.getStyle().getPadding(false, 0) + cb.getStyle().getPadding(false, 2);
        d.setHeight(Math.max(d.getHeight(), size + padH));
        return d;
    }

    /**
     * Theme images are measured by the unchecked image's width, and that value is also used as the
     * box's height. Without images the box is the font height minus 4, but never below 8: a
     * 16-pixel font gives 12, a 10-pixel font gives 8.
     */
    private int boxSize(CheckBoxItem cb) {
        Image2[] images = this instanceof DefaultLookAndFeel ? ((DefaultLookAndFeel) this).getCheckBoxImages() : null;
        if (images != null) {
            return images[0].getWidth();
        }
        return Math.max(8, cb.getStyle().getFont().getHeight() - 4);
    }

    public long getTickTime() {
        return 50;
    }

    /** New labels cut text that does not fit with "...". */
    public boolean isDefaultEndsWith3Points() {
        return true;
    }

    public int getDefaultTint() {
        return 0x7F000000;
    }
}
