package unnamed;

import static org.junit.Assert.*;

import javax.microedition.lcdui.Font;

import org.junit.BeforeClass;
import org.junit.Test;

/**
 * The layout and painting rules the screens rest on: box, border, flow and grid layouts of a
 * container, preferred sizes, scrolling, a label painted from its style into an image, image
 * scaling. Runs on MicroEmulator in-process (fonts and images need its device).
 */
public class ToolkitLayoutTest {

    @BeforeClass
    public static void startEmulator() throws Exception {
        Emulator.start();
    }

    /** A component that asks for a fixed size. */
    private static Component box(int w, int h) {
        Component c = new Component();
        c.setPreferredSize(new Dimensions(w, h));
        return c;
    }

    private static Container sized(Container c, int w, int h) {
        c.setWidth(w);
        c.setHeight(h);
        c.layoutContainer();
        return c;
    }

    /** Paints on the event thread, which the running program also paints from. */
    private static void paint(final Component c, final Image2 image) {
        Emulator.onEdt(new Runnable() {
            public void run() {
                c.paintComponent(image.getGraphics());
            }
        });
    }

    private static void assertBounds(Component c, int x, int y, int w, int h) {
        assertEquals("x", x, c.getX());
        assertEquals("y", y, c.getY());
        assertEquals("width", w, c.getWidth());
        assertEquals("height", h, c.getHeight());
    }

    @Test
    public void boxLayoutStacksChildrenInsidePaddingAndMargins() {
        Container c = new Container(new BoxLayoutManager(2));
        c.getStyle().setPadding(5, 5, 10, 10);
        Component a = box(30, 20);
        Component b = box(50, 40);
        b.getStyle().setMargin(2, 3, 4, 6);
        c.addComponent(a);
        c.addComponent(b);
        assertEquals(new Dimensions(80, 75).toString(), c.getPreferredSize().toString());

        sized(c, 200, 300);
        assertBounds(a, 10, 5, 180, 20);
        assertBounds(b, 14, 27, 170, 40);

        Container row = sized(new Container(new BoxLayoutManager(1)), 200, 30);
        Component l = box(30, 10);
        Component r = box(40, 10);
        row.addComponent(l);
        row.addComponent(r);
        row.layoutContainer();
        assertBounds(l, 0, 0, 30, 30);
        assertBounds(r, 30, 0, 40, 30);
    }

    @Test
    public void borderLayoutGivesNorthSouthFullWidthAndCenterTheRest() {
        Container c = new Container(new BorderLayout());
        Component n = box(10, 20);
        Component s = box(10, 30);
        Component w = box(40, 10);
        Component e = box(25, 10);
        Component ce = box(5, 5);
        c.addComponent("North", n);
        c.addComponent("South", s);
        c.addComponent("West", w);
        c.addComponent("East", e);
        c.addComponent("Center", ce);
        sized(c, 200, 300);
        assertBounds(n, 0, 0, 200, 20);
        assertBounds(s, 0, 270, 200, 30);
        assertBounds(w, 0, 20, 40, 250);
        assertBounds(e, 175, 20, 25, 250);
        assertBounds(ce, 40, 20, 135, 250);

        // a region holds one component: the old one leaves the container
        Component ce2 = box(5, 5);
        c.addComponent("Center", ce2);
        assertEquals(-1, c.getComponentIndex(ce));
        assertNull(ce.getParent());
    }

    @Test
    public void flowLayoutWrapsWhenARowIsFull() {
        Border flow = new Border();
        flow.setThickness(4);
        Container c = new Container(flow);
        Component a = box(60, 10);
        Component b = box(60, 20);
        Component d = box(60, 10);
        c.addComponent(a);
        c.addComponent(b);
        c.addComponent(d);
        sized(c, 140, 100);
        assertBounds(a, 0, 0, 60, 10);
        assertBounds(b, 64, 0, 60, 20);
        assertBounds(d, 0, 24, 60, 10);
    }

    @Test
    public void gridLayoutSharesTheSpaceInEqualCells() {
        GridLayout grid = new GridLayout(4, 2);
        Container c = new Container(grid);
        Component[] items = new Component[8];
        for (int i = 0; i < items.length; i++) {
            items[i] = box(30, 40);
            c.addComponent(items[i]);
        }
        assertEquals(new Dimensions(60, 160).toString(), c.getPreferredSize().toString());
        sized(c, 200, 400);
        assertBounds(items[0], 0, 0, 100, 100);
        assertBounds(items[1], 100, 0, 100, 100);
        assertBounds(items[7], 100, 300, 100, 100);

        grid.setVertical(true);
        c.layoutContainer();
        assertBounds(items[1], 0, 100, 100, 100);
        assertBounds(items[4], 100, 0, 100, 100);
    }

    @Test
    public void labelPreferredSizeIsTextAndIconPlusPadding() {
        Label label = new Label("Hello");
        label.getStyle().setPadding(1, 2, 3, 4);
        TextFont font = label.getStyle().getFont();
        assertEquals(font.stringWidth("Hello") + 7, label.getPreferredW());
        assertEquals(font.getHeight() + 3, label.getPreferredH());

        Image2 icon = Image2.createImage(10, 30, 0);
        label.setBorder(icon);
        assertEquals(10 + label.getGap() + font.stringWidth("Hello") + 7, label.getPreferredW());
        assertEquals(Math.max(30, font.getHeight()) + 3, label.getPreferredH());
    }

    @Test
    public void scrollableContainerKeepsRoomForTheBarAndScrollsToTheFocusedChild() {
        Container c = new Container(new BoxLayoutManager(2));
        c.setScrollable(true);
        Component[] rows = new Component[10];
        for (int i = 0; i < rows.length; i++) {
            rows[i] = box(50, 30);
            rows[i].setFocusable(true);
            c.addComponent(rows[i]);
        }
        sized(c, 100, 90);
        assertTrue(c.isScrollableY());
        assertEquals(100 - c.getSideGap(), rows[0].getWidth());
        assertTrue(c.getSideGap() > 0);
        assertEquals(270, rows[9].getY());

        rows[5].setFocus(true);
        assertEquals(90, c.getScrollY());
        assertSame(rows[5], c.getComponentAt(10, 60));
        rows[0].setFocus(true);
        assertEquals(0, c.getScrollY());

        Container fits = new Container(new BoxLayoutManager(2));
        fits.setScrollable(true);
        fits.addComponent(box(50, 30));
        sized(fits, 100, 90);
        assertFalse(fits.isScrollableY());
        assertEquals(0, fits.getSideGap());
    }

    @Test
    public void aLabelWhoseTextDoesNotFitScrollsItSidewaysUntilItFits() throws Exception {
        Label label = new Label("A title far too long for thirty pixels");
        label.initComponentImpl();
        label.setWidth(30);
        assertTrue(label.isScrolling());
        Thread.sleep(Platform.getInstance().getScreenSystem().getTickTime() + 20);
        assertTrue(label.animate());
        assertEquals(-2, label.getOffset());

        label.updateText("ok");
        label.setWidth(200);
        assertFalse(label.isScrolling());
        assertEquals(0, label.getOffset());
    }

    @Test
    public void labelTextIsDrawnInItsStyleColourOverItsBackground() {
        Image2 image = Image2.createImage(80, 30, 0xFFFFFF);
        Label label = new Label("WWWW");
        ColorStyle s = label.getStyle();
        s.setFont(TextFont.createSystemFont(Font.FACE_SYSTEM, Font.STYLE_BOLD, Font.SIZE_LARGE));
        s.setFgColor(0xFF0000);
        s.setBgColor(0x0000FF);
        s.setBgTransparency(255);
        s.setPadding(2, 2, 2, 2);
        label.setX(0);
        label.setY(0);
        label.setWidth(70);
        label.setHeight(30);
        paint(label, image);

        int[] px = image.getPixels();
        int red = 0;
        int blue = 0;
        for (int i = 0; i < px.length; i++) {
            int rgb = px[i] & 0xFFFFFF;
            if (i % 80 >= 70) {
                assertEquals("outside the label", 0xFFFFFF, rgb);
            } else if (rgb == 0xFF0000) {
                red++;
            } else if (rgb == 0x0000FF) {
                blue++;
            }
        }
        assertTrue("text pixels in the foreground colour", red > 20);
        assertTrue("background in the background colour", blue > 70 * 30 / 2);
        assertEquals(0x0000FF, px[0] & 0xFFFFFF);
    }

    @Test
    public void aTranslucentBackgroundBlendsOverWhatIsUnderItEvenPastTheImageEdge() {
        Image2 image = Image2.createImage(20, 20, 0xFFFFFF);
        Component shade = new Component();
        shade.getStyle().setBgColor(0x000000);
        shade.getStyle().setBgTransparency(128);
        shade.setX(10);
        shade.setY(10);
        shade.setWidth(30);
        shade.setHeight(30);
        paint(shade, image);
        int[] px = image.getPixels();
        assertEquals(0xFFFFFF, px[0] & 0xFFFFFF);
        int grey = px[15 * 20 + 15] & 0xFF;
        assertTrue("blended, not copied: " + Integer.toHexString(px[15 * 20 + 15]), grey > 0x60 && grey < 0xA0);
    }

    @Test
    public void roundBorderPaintsTheBackgroundInsideItsCorners() {
        Image2 image = Image2.createImage(40, 20, 0xFFFFFF);
        Component bubble = new Component();
        ColorStyle s = bubble.getStyle();
        s.setBgTransparency(255);
        s.setBgColor(0x00FF00);
        s.setBorder(ImageFrame.create(12, 12, 0x00FF00));
        bubble.setWidth(40);
        bubble.setHeight(20);
        paint(bubble, image);
        int[] px = image.getPixels();
        assertEquals(0xFFFFFF, px[0] & 0xFFFFFF);
        assertEquals(0x00FF00, px[10 * 40 + 20] & 0xFFFFFF);
        assertEquals(0x00FF00, px[10 * 40] & 0xFFFFFF);
    }

    @Test
    public void containerPaintsChildrenAtTheirPlaceLessTheScroll() {
        Image2 image = Image2.createImage(40, 40, 0xFFFFFF);
        Container c = new Container(new BoxLayoutManager(2));
        c.setScrollable(true);
        c.setScrollVisible(false);
        Component top = box(40, 20);
        Component bottom = box(40, 40);
        top.getStyle().setBgTransparency(255);
        top.getStyle().setBgColor(0x00FF00);
        bottom.getStyle().setBgTransparency(255);
        bottom.getStyle().setBgColor(0xFF00FF);
        c.addComponent(top);
        c.addComponent(bottom);
        sized(c, 40, 40);
        c.setScrollY(10);
        paint(c, image);
        int[] px = image.getPixels();
        assertEquals(0x00FF00, px[5 * 40] & 0xFFFFFF);
        assertEquals(0xFF00FF, px[15 * 40] & 0xFFFFFF);
    }

    @Test
    public void imageScaledAndRotatedKeepItsPixelsInPlace() {
        int[] argb = {0xFFFF0000, 0xFF00FF00, 0xFF0000FF, 0xFFFFFFFF};
        Image2 image = Image2.createImage(argb, 2, 2);
        Image2 big = image.scaled(4, 4);
        assertEquals(4, big.getWidth());
        assertEquals(4, big.getHeight());
        int[] px = big.getPixels();
        assertEquals(0xFF0000, px[0] & 0xFFFFFF);
        assertEquals(0xFF0000, px[5] & 0xFFFFFF);
        assertEquals(0x00FF00, px[3] & 0xFFFFFF);
        assertEquals(0x0000FF, px[12] & 0xFFFFFF);
        assertEquals(0xFFFFFF, px[15] & 0xFFFFFF);

        int[] r = image.rotate(90).getPixels();
        assertEquals(0x0000FF, r[0] & 0xFFFFFF);
        assertEquals(0xFF0000, r[1] & 0xFFFFFF);

        RgbImage rgb = new RgbImage(argb, 2, 2);
        assertEquals(0x00FF00, rgb.scaled(4, 4).getPixels()[3] & 0xFFFFFF);
    }
}
