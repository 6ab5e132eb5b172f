/*
 * Forwards drawing calls to a backend fetched from Dispatcher, always naming the stored target
 * object. The methods that call the backend directly add the stored translation to outgoing
 * coordinates, and the clip-origin getters subtract it back, so callers work in local coordinates.
 * drawStyledString builds shadowed and lined text by calling itself with the shadow bits cleared.
 * Colour is kept as 24-bit RGB, with alpha handled separately through the backend. Static helpers
 * strip HTML tags, decode a fixed set of entities, replace substrings and split strings into
 * arrays or Vectors.
 */
package unnamed;

import java.util.Vector;

/**
 * Draws on a target object through the backend. Every coordinate is shifted by the stored
 * translation before it reaches the backend. The class also holds static string helpers.
 */
public class CanvasGraphics {
    /**
     * Translation offset built up by translate; added to outgoing coordinates and subtracted from
     * the clip origin.
     */
    private int x;
    private int y;
    /**
     * Last colour given to setColor, as 0xRRGGBB; stays 0 until setColor is first called.
     */
    private int color;
    /**
     * A BitmapFont draws itself through drawChars; any other font's native font is handed to the
     * backend.
     */
    private TextFont font;
    private GraphicsBackend backend;
    /**
     * Passed as the first argument of every backend call; setTarget redirects this instance to
     * another drawing surface.
     */
    private Object target;
    
    CanvasGraphics(final Object target) {
        super();
        this.font = TextFont.getDefaultFont();
        this.target = target;
        this.backend = Dispatcher.getInstance().getSensor();
    }
    
    final void setTarget(final Object target) {
        this.target = target;
    }
    
    final Object getTarget() {
        return this.target;
    }
    
    public final void translate(final int dx, final int dy) {
        // Translation is cumulative: translate(5, 5) twice gives an offset of (10, 10); pass
        // negative values to undo it.
        this.x += dx;
        this.y += dy;
    }
    
    public final int getTranslateX() {
        return this.x;
    }
    
    public final int getTranslateY() {
        return this.y;
    }
    
    public final int getColor() {
        return this.color;
    }
    
    public final void setColor(final int rgb) {
        // The top byte is dropped, so 0x80FF0000 is stored as 0xFF0000; transparency goes through
        // setAlpha instead.
        this.color = (rgb & 0xFFFFFF);
        this.backend.setColor(this.target, this.color);
    }
    
    public final void setFont(final TextFont textFont) {
        this.font = textFont;
        // Bitmap fonts are not sent to the backend, because drawPlainString draws them character
        // by character.
        if (!(textFont instanceof BitmapFont)) {
            this.backend.setFont(this.target, textFont.getNativeFont());
        }
    }
    
    public final int getClipX() {
        // The backend reports an absolute clip; subtracting the translation makes it local, e.g.
        // backend x 30 with translation 10 gives 20.
        return this.backend.getClipX(this.target) - this.x;
    }
    
    public final int[] getClip() {
        // Returns {x, y, width, height} in local coordinates; restoreClip passes it to setClip,
        // which adds the translation again, so the pair round-trips while the translation is
        // unchanged.
        return new int[] { this.getClipX(), this.getClipY(), this.getClipWidth(), this.getClipHeight() };
    }
    
    public final void restoreClip(final int[] clip) {
        this.setClip(clip[0], clip[1], clip[2], clip[3]);
    }
    
    public final int getClipY() {
        return this.backend.getClipY(this.target) - this.y;
    }
    
    public final int getClipWidth() {
        return this.backend.getClipWidth(this.target);
    }
    
    public final int getClipHeight() {
        return this.backend.getClipHeight(this.target);
    }
    
    public final void clipRect(final int x, final int y, final int width, final int height) {
        // Only the origin is shifted; width and height go through unchanged.
        this.backend.clipRect(this.target, x + this.x, y + this.y, width, height);
    }
    
    public final void setClip(final int x, final int y, final int width, final int height) {
        this.backend.setClip(this.target, x + this.x, y + this.y, width, height);
    }
    
    public final void drawLine(final int x1, final int y1, final int x2, final int y2) {
        this.backend.drawLine(this.target, this.x + x1, this.y + y1, this.x + x2, this.y + y2);
    }
    
    public final void fillRect(final int x, final int y, final int width, final int height) {
        this.backend.fillRect(this.target, this.x + x, this.y + y, width, height);
    }
    
    public final void drawRect(final int x, final int y, final int width, final int height) {
        this.backend.drawRect(this.target, this.x + x, this.y + y, width, height);
    }
    
    public final void drawRoundRect(final int x, final int y, final int width, final int height, final int arcWidth, final int arcHeight) {
        this.backend.drawRoundRect(this.target, this.x + x, this.y + y, width, height, arcWidth, arcHeight);
    }
    
    public final void brighten(final int amount) {
        final int current;
        // Adds amount to each channel and caps it at 255, e.g. 0x80F010 brightened by 0x20 gives R
        // 0xA0, G 0xFF (0x110 capped), B 0x30, so 0xA0FF30.
        this.setColor(Math.min(255, ((current = this.getColor()) >> 16 & 0xFF) + amount) << 16 & 0xFF0000 | Math.min(255, (current >> 8 & 0xFF) + amount) << 8 & 0xFF00 | Math.min(255, (current & 0xFF) + amount) & 0xFF);
    }
    
    public final void darken(final int amount) {
        final int current;
        // Subtracts amount from each channel with a floor of 0, e.g. 0x102030 darkened by 0x18
        // gives 0x000818.
        this.setColor(Math.max(0, ((current = this.getColor()) >> 16 & 0xFF) - amount) << 16 & 0xFF0000 | Math.max(0, (current >> 8 & 0xFF) - amount) << 8 & 0xFF00 | Math.max(0, (current & 0xFF) - amount) & 0xFF);
    }
    
    public final void fillRoundRect(final int x, final int y, final int width, final int height, final int arcWidth, final int arcHeight) {
        this.backend.fillRoundRect(this.target, this.x + x, this.y + y, width, height, arcWidth, arcHeight);
    }
    
    // the angles are ignored; always fills the whole ellipse
    public final void fillArc(final int x, final int y, final int width, final int height, final int startAngle, final int arcAngle) {
        this.backend.fillArc(this.target, this.x + x, this.y + y, width, height, 0, 360);
    }
    
    /**
     * A bitmap font receives this object and the untranslated coordinates; only the native path
     * adds the translation here.
     */
    private void drawPlainString(final String s, final int x, final int y) {
        if (this.font instanceof BitmapFont) {
            final char[] charArray = s.toCharArray();
            this.font.drawChars(this, charArray, 0, charArray.length, x, y);
            return;
        }
        this.backend.drawString(this.target, s, x + this.x, y + this.y);
    }
    
    /**
     * Flag bits: 0x1 draws a line at font height minus 1, 0x2 a line at half height, 0x4 a line at
     * the top, each as wide as the string; 0x8 or 0x10 first draws a shadow copy. E.g. flags 0x9
     * on a non-type-3 device draws a black copy 2 pixels higher with its bottom line, then loops
     * with flags 0x1 and draws the text and its line in the original colour.
     */
    public final void drawStyledString(String s, final int x, final int y, int flags) {
        while (flags != 0) {
            final boolean dark = (flags & 0x8) != 0;
            final boolean light = (flags & 0x10) != 0;
            if (!dark && !light) {
                this.drawPlainString(s, x, y);
                if ((flags & 0x1) != 0x0) {
                    this.drawLine(x, y + this.font.getHeight() - 1, x + this.font.stringWidth(s), y + this.font.getHeight() - 1);
                }
                if ((flags & 0x2) != 0x0) {
                    this.drawLine(x, y + this.font.getHeight() / 2, x + this.font.stringWidth(s), y + this.font.getHeight() / 2);
                }
                if ((flags & 0x4) != 0x0) {
                    this.drawLine(x, y, x + this.font.stringWidth(s), y);
                    return;
                }
                return;
            }
            else {
                // draw the shadow copy first, then the text itself
                flags = ((flags & 0xFFFFFFF7) & 0xFFFFFFEF);
                final int savedColor = this.getColor();
                final int savedAlpha = this.getAlpha();
                // Dark shadows are black and move up (-2, or -1 on device type 3); light shadows
                // are white and move down (+2, or +1 on device type 3).
                int shadowColor = 0;
                int offsetY = -2;
                if (light) {
                    if (Dispatcher.getInstance().getDeviceType() == 3) {
                        offsetY = 1;
                    }
                    else {
                        offsetY = 2;
                    }
                    shadowColor = 16777215;
                }
                if (dark && Dispatcher.getInstance().getDeviceType() == 3) {
                    offsetY = -1;
                }
                this.setColor(shadowColor);
                // Alpha is lowered only when fully opaque, so a colour that is already translucent
                // keeps its alpha for the shadow.
                if (savedAlpha == 255) {
                    this.setAlpha(140);
                }
                // The recursive call gets the same line bits, so the shadow carries the same lines
                // as the text.
                this.drawStyledString(s, x, y + offsetY, flags);
                this.setAlpha(savedAlpha);
                this.setColor(savedColor);
            }
        }
        // Reached when flags is 0 from the start, or when only shadow bits were set and clearing
        // them ended the loop.
        this.drawPlainString(s, x, y);
    }
    
    public final void drawString(final String s, final int x, final int y) {
        this.drawStyledString(s, x, y, 0);
    }
    
    public final void drawImage(final Image2 image2, final int x, final int y) {
        image2.drawTo(this, this.target, x, y);
    }
    
    public final void drawScaledImage(final Image2 image2, final int x, final int y, final int width, final int height) {
        // Scales a fresh image on every call and draws it at the given position.
        this.drawImage(image2.scaled(width, height), x, y);
    }
    
    final void drawNativeImage(final Object image, final int x, final int y, final int anchor) {
        // Anchor 0 selects the backend's plain drawImage; any other value goes to the anchored
        // variant.
        if (anchor != 0) {
            this.backend.drawImageAnchored(this.target, image, x + this.x, y + this.y, anchor);
            return;
        }
        this.backend.drawImage(this.target, image, x + this.x, y + this.y);
    }
    
    public final void fillTriangle(final int x1, final int y1, final int x2, final int y2, final int x3, final int y3) {
        this.backend.fillTriangle(this.target, this.x + x1, this.y + y1, this.x + x2, this.y + y2, this.x + x3, this.y + y3);
    }
    
    final void drawRGB(final int[] rgb, final int offset, final int x, final int y, final int width, final int height, final boolean processAlpha) {
        this.backend.drawRGB(this.target, rgb, offset, x + this.x, y + this.y, width, height, processAlpha);
    }
    
    public final void fillRadialGradient(final int startColor, final int endColor, final int x, final int y, final int width, final int height) {
        this.backend.fillRadialGradient(this.target, startColor, endColor, this.x + x, this.y + y, width, height);
    }
    
    public final void fillRectRadialGradient(final int startColor, final int endColor, final int x, final int y, final int width, final int height, final float relativeX, final float relativeY, final float relativeSize) {
        this.backend.fillRectRadialGradient(this.target, startColor, endColor, this.x + x, this.y + y, width, height, relativeX, relativeY, relativeSize);
    }
    
    public final void fillLinearGradient(final int startColor, final int endColor, final int x, final int y, final int width, final int height, final boolean horizontal) {
        this.backend.fillLinearGradient(this.target, startColor, endColor, this.x + x, this.y + y, width, height, horizontal);
    }
    
    public final void fillRectAlpha(final int x, final int y, final int width, final int height, final byte alpha) {
        // Alpha 0 draws nothing. The byte is masked with 255, so (byte) 200, stored as -56,
        // reaches the backend as 200. The previous alpha is restored afterwards.
        if (alpha != 0) {
            final int savedAlpha = this.getAlpha();
            this.backend.setAlpha(alpha & 255);
            this.backend.fillRect(this.target, x + this.x, y + this.y, width, height);
            this.backend.setAlpha(savedAlpha);
        }
    }
    
    /** Fills with the current colour at the given transparency (0..255). */
    public final void fillArea(final int x, final int y, final int width, final int height, final int alpha) {
        // The byte cast keeps the low 8 bits, so 300 becomes 44 and 256 becomes 0, which draws
        // nothing.
        this.fillRectAlpha(x, y, width, height, (byte) alpha);
    }

    public final void setAlpha(final int alpha) {
        this.backend.setAlpha(alpha);
    }
    
    public final int getAlpha() {
        return this.backend.getAlpha();
    }
    
    /**
     * With no '<', only entities are decoded and the text is not trimmed. Otherwise </p>, <br/>
     * and <br> become CRLF and each '<'...'>' span is cut out, e.g. "a<b>bold</b><br>c" gives
     * "abold\r\nc". Any exception, including a null argument, is printed and the input is returned
     * unchanged.
     */
    public static String removeHtml(String s) {
        try {
            final int index;
            if ((index = s.indexOf("<")) == -1) {
                return decodeEntities(s);
            }
            String result = "";
            if (s.indexOf("<", index) == -1) {
                return s;
            }
            String text = replace(s, "</p>", "\r\n");
            String text2 = text;
            text = replace(text2, "<br/>", "\r\n");
            text2 = replace(text, "<br>", "\r\n");
            int tagStart = text2.indexOf("<", 0);
            while (tagStart >= 0) {
                result += text2.substring(0, tagStart);
                final int tagEnd = text2.indexOf(">", tagStart);
                if (tagEnd == -1) {
                    // an unclosed '<' is kept as text
                    text2 = text2.substring(tagStart);
                    break;
                }
                text2 = text2.substring(tagEnd + 1);
                tagStart = text2.indexOf("<", 0);
            }
            result += text2;
            return decodeEntities(result.trim());
        }
        catch (Exception ex) {
            System.err.println("Error while removing HTML: " + ex.toString());
        }
        return s;
    }
    
    public static String decodeEntities(String text) {
        text = replace(text, "&lt;", "<");
        text = replace(text, "&gt;", ">");
        text = replace(text, "&nbsp;", " ");
        // &amp; is decoded after &lt; and &gt;, so "&amp;lt;" becomes "&lt;" and not "<".
        text = replace(text, "&amp;", "&");
        text = replace(text, "&auml;", "ä");
        text = replace(text, "&ouml;", "ö");
        // &quot;, &lquot; and &rquot; all become a single quote; entities not listed here stay as
        // they are.
        text = replace(text, "&quot;", "'");
        text = replace(text, "&lquot;", "'");
        text = replace(text, "&rquot;", "'");
        text = replace(text, "&#xd;", "\r");
        return text;
    }
    
    /**
     * A null s or search returns s unchanged, and a null replacement counts as empty. Scanning
     * resumes after the inserted text, so replace("aa", "a", "aa") gives "aaaa" rather than
     * growing again.
     */
    public static String replace(final String s, final String search, final String replacement) {
        if (s == null) {
            return s;
        }
        if (search == null) {
            return s;
        }
        final String with = (replacement == null) ? "" : replacement;
        String result = s;
        for (int index = result.indexOf(search); index != -1; index = result.indexOf(search, index + with.length())) {
            result = result.substring(0, index) + with + result.substring(index + search.length());
        }
        return result;
    }
    
    /**
     * Keeps empty pieces, including a trailing one: "a,,b," gives {"a", "", "b", ""}; text with no
     * separator gives a one-element array.
     */
    public static String[] split(String text, final String separator) {
        int index;
        final Vector vector = new Vector();
        while ((index = text.indexOf(separator)) >= 0) {
            vector.addElement(text.substring(0, index));
            text = text.substring(index + separator.length());
        }
        vector.addElement(text);
        final String[] array = new String[vector.size()];
        if (vector.size() > 0) {
            for (int i = 0; i < vector.size(); ++i) {
                array[i] = (String)vector.elementAt(i);
            }
        }
        return array;
    }
    
    /**
     * Pieces are trimmed and blank ones are dropped. When a vector is passed, pieces already in it
     * are skipped and new ones are appended to that same vector, which is returned. With null, a
     * new Vector is returned and duplicates are kept.
     */
    public static Vector splitDistinct(String text, final String separator, final Vector vector) {
        final Vector result = (vector == null) ? new Vector() : vector;
        while (true) {
            final int index;
            if ((index = text.indexOf(separator)) == -1) {
                break;
            }
            final String part = text.substring(0, index);
            if ((vector == null || !vector.contains(part)) && !part.toLowerCase().trim().equals("")) {
                result.addElement(part.trim());
            }
            text = text.substring(index + separator.length(), text.length());
        }
        if ((vector == null || !vector.contains(text)) && !text.toLowerCase().trim().equals("")) {
            result.addElement(text.trim());
        }
        return result;
    }
    
    /**
     * Copies the elements in array order.
     */
    public static Vector toVector(final String[] array) {
        final Vector vector = new Vector();
        for (int i = 0; i < array.length; ++i) {
            vector.addElement(array[i]);
        }
        return vector;
    }
    
    /**
     * Leaves every field at its default, including the backend, font and target.
     */
    public CanvasGraphics() {
    }
}
