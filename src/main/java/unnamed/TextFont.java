/*
 * Wraps an lcdui Font and forwards width and height queries to it. A single default font is
 * created lazily on first request and then reused. Equality rests on the identity of the wrapped
 * font and on the exact class.
 */
package unnamed;

import javax.microedition.lcdui.Font;

/**
 * A font: the phone's system font (an lcdui Font) unless a subclass draws its own glyphs.
 */
public class TextFont {
    private static TextFont defaultFont;
    private final Font font;

    protected TextFont() {
        // With no lcdui font, the measuring methods here would throw NullPointerException, so a
        // subclass built with this constructor has to override them.
        font = null;
    }

    TextFont(Font font) {
        this.font = font;
    }

    /** face, style and size are lcdui Font constants. */
    public static TextFont createSystemFont(int face, int style, int size) {
        return new TextFont(Font.getFont(face, style, size));
    }

    public static TextFont getDefaultFont() {
        if (defaultFont == null) {
            defaultFont = new TextFont(Font.getDefaultFont());
        }
        return defaultFont;
    }

    public Object getNativeFont() {
        return font;
    }

    public int charWidth(char c) {
        return font.charWidth(c);
    }

    public int charsWidth(char[] ch, int offset, int length) {
        return font.charsWidth(ch, offset, length);
    }

    public int stringWidth(String s) {
        return font.stringWidth(s);
    }

    public int substringWidth(String s, int offset, int length) {
        return font.substringWidth(s, offset, length);
    }

    public int getHeight() {
        return font.getHeight();
    }

    void drawChars(CanvasGraphics g, char[] data, int offset, int length, int x, int y) {
        // Draws with whatever font g currently holds; this method does not set its own font on g.
        g.drawString(new String(data, offset, length), x, y);
    }

    public boolean equals(Object o) {
        // Equal only for the same lcdui Font object and the same runtime class, so a subclass
        // instance never equals a plain TextFont.
        return o instanceof TextFont && ((TextFont) o).font == font && o.getClass() == getClass();
    }

    public int hashCode() {
        // Consistent with equals: every instance without an lcdui font hashes to 0.
        return font == null ? 0 : font.hashCode();
    }
}
