/*
 * Every value is a plain field with a getter and setter. The copy constructor copies every field
 * but bgPainter. Colour setters keep only the low 24 bits and transparency only the low 8. Each
 * override variant delegates to its plain setter and ignores the flag. Side-indexed reads can
 * mirror left and right through rtlSide.
 */
package unnamed;

/**
 * The look of a component in one state: colours, background transparency, padding and margin per
 * side (0 top, 1 left, 2 bottom, 3 right), font, background image or gradient, border and the
 * painter that fills the background.
 */
public class Style {
    private int fgColor;
    /**
     * These defaults give a white, fully opaque background.
     */
    private int bgColor = 0xFFFFFF;
    private int bgTransparency = 255;
    private final int[] padding = new int[4];
    private final int[] margin = new int[4];
    private TextFont font;
    private Image2 bgImage;
    private int bgType;
    private int bgAlignment;
    private int gradientStart;
    private int gradientEnd;
    private float gradientX = 0.5f;
    private float gradientY = 0.5f;
    private float gradientSize = 1;
    private ComponentBorder border;
    private Painter bgPainter;
    private int borderWidth;
    private int gap;

    public Style() {
    }

    public Style(Style s) {
        fgColor = s.fgColor;
        bgColor = s.bgColor;
        bgTransparency = s.bgTransparency;
        // The arrays are final, so the values are copied into this style's own arrays rather than
        // sharing the source's.
        System.arraycopy(s.padding, 0, padding, 0, 4);
        System.arraycopy(s.margin, 0, margin, 0, 4);
        font = s.font;
        bgImage = s.bgImage;
        bgType = s.bgType;
        bgAlignment = s.bgAlignment;
        gradientStart = s.gradientStart;
        gradientEnd = s.gradientEnd;
        gradientX = s.gradientX;
        gradientY = s.gradientY;
        gradientSize = s.gradientSize;
        border = s.border;
        borderWidth = s.borderWidth;
        gap = s.gap;
    }

    // background transparency, 0..255
    public void setBgTransparency(int t) {
        // Only the low 8 bits are kept, so 300 becomes 44 and -1 becomes 255.
        bgTransparency = t & 0xFF;
    }

    public void setBgTransparency(int t, boolean override) {
        setBgTransparency(t);
    }

    public int getBgTransparency() {
        return bgTransparency;
    }

    // background colour
    public void setBgColor(int c) {
        // Any alpha byte is dropped: 0xFF336699 is stored as 0x336699.
        bgColor = c & 0xFFFFFF;
    }

    public void setBgColor(int c, boolean override) {
        setBgColor(c);
    }

    public int getBgColor() {
        return bgColor;
    }

    // foreground colour
    public void setFgColor(int c) {
        fgColor = c & 0xFFFFFF;
    }

    public void setFgColor(int c, boolean override) {
        setFgColor(c);
    }

    public int getFgColor() {
        return fgColor;
    }

    // padding
    public void setPadding(int top, int bottom, int left, int right) {
        // The parameters come as top, bottom, left, right, but the array is indexed top, left,
        // bottom, right, so bottom goes to slot 2 and left to slot 1.
        padding[0] = top;
        padding[2] = bottom;
        padding[1] = left;
        padding[3] = right;
    }

    public void setPadding(int side, int px) {
        // side must be 0 to 3; any other value throws ArrayIndexOutOfBoundsException.
        padding[side] = px;
    }

    /** The same padding on every side. */
    public void setPadding(int px) {
        setPadding(px, px, px, px);
    }

    public void setPadding(int px, boolean override) {
        setPadding(px);
    }

    public int getPadding(int side) {
        return padding[side];
    }

    /** Left and right swap places in a right-to-left layout. */
    public int getPadding(boolean rtl, int side) {
        return padding[rtlSide(rtl, side)];
    }

    /**
     * When rtl is set, 1 and 3 swap by computing 4 - side, so rtl with side 1 reads slot 3. Top
     * and bottom pass through unchanged, as does every side when rtl is false.
     */
    private static int rtlSide(boolean rtl, int side) {
        if (rtl && (side == 1 || side == 3)) {
            return 4 - side;
        }
        return side;
    }

    // margin
    public void setMargin(int top, int bottom, int left, int right) {
        // Same argument order and slot mapping as the four-argument setPadding.
        margin[0] = top;
        margin[2] = bottom;
        margin[1] = left;
        margin[3] = right;
    }

    public void setMargin(int side, int px) {
        margin[side] = px;
    }

    public int getMargin(int side) {
        return margin[side];
    }

    public int getMargin(boolean rtl, int side) {
        return margin[rtlSide(rtl, side)];
    }

    // font
    public void setFont(TextFont f) {
        font = f;
    }

    public void setFont(TextFont f, boolean override) {
        setFont(f);
    }

    /** Never null: a style without a font of its own uses the default font. */
    public TextFont getFont() {
        // The field itself stays null, so the style keeps using whatever getDefaultFont returns.
        return font == null ? TextFont.getDefaultFont() : font;
    }

    // border
    public void setBorder(ComponentBorder b) {
        border = b;
    }

    public ComponentBorder getBorder() {
        return border;
    }

    public void setBorderWidth(int w) {
        borderWidth = w;
    }

    public void setGap(int g) {
        gap = g;
    }

    public int getGap() {
        return gap;
    }

    // background image, type and gradient (read by BackgroundPainter)
    public void setBgImage(Image2 image) {
        bgImage = image;
    }

    public Image2 getBgImage() {
        return bgImage;
    }

    /** 0-5: colour or image (scaled 1, tiled 2-4, aligned 5); 6/7 linear gradient; 8 radial; 20-32 image placements. */
    public int getBgType() {
        return bgType;
    }

    public int getBgAlignment() {
        return bgAlignment;
    }

    public int getGradientStart() {
        return gradientStart;
    }

    public int getGradientEnd() {
        return gradientEnd;
    }

    public float getGradientX() {
        return gradientX;
    }

    public float getGradientY() {
        return gradientY;
    }

    public float getGradientSize() {
        return gradientSize;
    }

    // background painter
    public void setBgPainter(Painter painter) {
        bgPainter = painter;
    }

    public Painter getBgPainter() {
        return bgPainter;
    }
}
