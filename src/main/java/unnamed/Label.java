/*
 * Provides a text or image component whose painting and preferred size are both delegated to the
 * platform look and feel, with text localized on construction and on every update. When the text
 * is wider than the room left after margins and image, a ticker starts: animate moves offset by 2
 * pixels each time the tick interval has passed, and stopScroll resets it. Width and size changes
 * re-run that check, and an animated image registers the label with its screen for animation. The
 * flag returned by isEndsWith3Points is taken from the look and feel by the public text
 * constructor.
 */
package unnamed;

public class Label extends Component {
    private String text = "";
    /**
     * Image drawn with the label; when alignment is 3 or 1 its width is subtracted from the room
     * left for text.
     */
    private Image2 border;
    private int padding = 2;
    private int alignment = 3;
    private int gap = 2;
    /**
     * Ticker shift in pixels, changed by 2 per tick and reset to 0 by stopScroll.
     */
    private int offset = 0;
    private boolean scrolling = false;
    /**
     * Read when each instance's field is initialized, so setDefaultScrollable only affects labels
     * created after the call.
     */
    private static boolean defaultScrollable = true;
    private boolean scrollable = defaultScrollable;
    private long lastTick;
    private long interval;
    private boolean reverse;
    private boolean enabled = true;

    public Label(String str) {
        setUIID("Label");
        text = str;
        localizeText();
        setFocusable(false);
        enabled = Platform.getInstance().getLookAndFeel().isDefaultEndsWith3Points();
    }
    
    /**
     * Unlike the public constructor, this one sets the UIID after the text and leaves the flag
     * returned by isEndsWith3Points at true.
     */
    Label(String str, String uiid) {
        text = str;
        localizeText();
        setFocusable(false);
        setUIID(uiid);
    }
    

    public Label() {
        this("");
    }

    public Label(Image2 image) {
        this("");

        border = image;
    }

    public void updateText(String str) {
        text = str;
        localizeText();
        markDirty(true);
        invalidate();
    }

    private void localizeText() {
        text = Platform.getInstance().localize(text, text);
    }

    protected void initComponent() {
        super.initComponent();
        LookAndFeel lookAndFeel;
        // Registration only happens once initialized and only for a DefaultLookAndFeel.
        if (isInitialized() && ((lookAndFeel = Platform.getInstance()
                .getLookAndFeel()) instanceof DefaultLookAndFeel)) {
            ((DefaultLookAndFeel) lookAndFeel).registerLabel(this);
        }

        // Picks up a ticker that was started before the label was initialized.
        if (scrollable && scrolling && isVisible()) {
            getScreen().registerAnimated(this);
        }
    }

    
    public final String getText() {
        return text;
    }
    

    public final void setBorder(Image2 image) {
        // Same-image calls return early, so no repaint or re-layout happens.
        if (border == image) {
            return;
        }

        border = image;
        markDirty(true);

        // Called so that a newly set animated image gets registered with the screen.
        laidOut();
        invalidate();
    }

    protected void laidOut() {
        super.laidOut();

        Screen screen;

        if ((border != null) && (border.isAnimated())
                && ((screen = getScreen()) != null)) {
            screen.registerAnimated(this);
        }
    }

    public final Image2 getBorder() {
        return border;
    }

    /**
     * Sets padding on the unselected style; the padding field that getPadding returns stays at 2.
     */
    public void setSpacing(int i) {
        getUnselectedStyle().setPadding(i);
    }

    public final int getPadding() {
        return padding;
    }

    public final void setAlignment(int i) {
        alignment = i;
    }

    public final int getAlignment() {
        return alignment;
    }

    public final int getGap() {
        return gap;
    }

    protected String paramString() {
        return super.paramString() + ", text = " + text + ", gap = " + gap;
    }

    public void paint(CanvasGraphics cg) {
        Platform.getInstance().getLookAndFeel().render(cg, this);
    }

    protected Dimensions calcPreferredSize() {
        return Platform.getInstance().getLookAndFeel().getLabelPreferredSize(this);
    }

    public final int getOffset() {
        return offset;
    }

    public final void setOffset(int i) {
        offset = i;
    }

    public final boolean isOverflowing() {
        if (!scrollable) {
            return false;
        }

        Style style = getStyle();
        TextFont font = style.getFont();

        int i = font.stringWidth(text);
        int j = availableWidth();

        // Example: text 120 pixels wide with 100 available gives true; zero or negative available
        // width always gives false.
        if ((i > j) && (j > 0)) {
            return true;
        }

        return false;
    }

    Image2 currentBorder() {
        return border;
    }

    int availableWidth() {
        Style style = getStyle();

        // Width less the margins on sides 3 and 1, taken for the current direction. Example: width
        // 100, margins 2 and 2, a 16-pixel image and alignment 3 give 80.
        int i = (getWidth() - style.getMargin(isRTL(), 3))
                - style.getMargin(isRTL(), 1);

        Image2 image;

        if ((image = currentBorder()) != null) {
            if ((alignment == 3) || (alignment == 1)) {
                i -= image.getWidth();
            }
        }

        return i;
    }

    public final void startScroll(long l, boolean flag) {
        if (!scrollable) {
            return;
        }

        Screen screen;

        if (((isVisible()) && ((screen = getScreen()) != null))) {
            screen.registerAnimated(this);
        }

        // Reverse starts true so the offset decreases; right-to-left labels flip it to move the
        // other way.
        lastTick = System.currentTimeMillis();
        interval = l;
        scrolling = true;
        reverse = true;

        if (isRTL()) {
            reverse = !reverse;
        }
    }

    public final void stopScroll() {
        scrolling = false;
        offset = 0;
        refresh();
    }

    void onReset() {
    }

    public final boolean isScrolling() {
        return scrolling;
    }

    public final void  disableScrolling(boolean b) {
        // Once false, startScroll, isOverflowing and updateScrolling return at once, and no method
        // here sets it back to true.
        scrollable = false;
    }

    /** A label set to span lines keeps its text still: it does not tick. */

    public final boolean isTickerEnabled() {
        return scrollable;
    }

    public final void setEndsWith3Points(boolean flag) {
        enabled = flag;
    }

    public final boolean isEndsWith3Points() {
        return enabled;
    }

    public boolean animate() {
        boolean flag = false;

        // Example: with interval 100, a tick happens only when more than 100 ms have passed since
        // lastTick, moving offset by 2.
        if ((scrolling) && (lastTick + interval < System.currentTimeMillis())) {
            lastTick = System.currentTimeMillis();
            if (reverse) {
                offset -= 2;
            } else {
                offset += 2;
            }

            flag = true;
        }

        boolean flag1 = false;

        if ((border != null) && (border.isAnimated())
                && (border.isActive())) {
            flag1 = true;
        }

        // The base animate is always called, even when the ticker or image already needs a
        // repaint.
        boolean flag2 = super.animate();

        // True if any one of ticker movement, an active animated image or base animation needs a
        // repaint.
        if ((!flag1) && (!flag2) && (!flag)) {
            return false;
        }

        return true;
    }

    public static void setDefaultScrollable(boolean flag) {
        defaultScrollable = flag;
    }

    public final void setWidth(int i) {
        super.setWidth(i);

        updateScrolling();
    }

    public final void setSize(Dimensions dimensions) {
        super.setSize(dimensions);

        updateScrolling();
    }

    /**
     * Starts the ticker only when not already scrolling and initialized, using the look and feel's
     * tick time; when the text fits it stops scrolling and resets the offset.
     */
    private void updateScrolling() {
        if (!scrollable) {
            return;
        }

        if (isOverflowing()) {
            if (!scrolling && isInitialized()) {
                startScroll(Platform.getInstance().getLookAndFeel()
                        .getTickTime(), true);
            }
        } else {
            stopScroll();
        }
    }
}
