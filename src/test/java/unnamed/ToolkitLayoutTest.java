/*
 * Checks layout managers, preferred sizes, scrolling, painting, image transforms, a SHA-1 digest,
 * tweens, a bitmap font, an animated image and two animation tasks against exact bounds and
 * pixels. Layout tests build components with fixed preferred sizes, give the container a size
 * through sized, which lays it out, and then read back positions. Painting goes through the
 * emulator's event thread, via paint or drawn, into an image whose pixels are then inspected. The
 * emulator is started once before the tests so that fonts and images have a device. Most expected
 * numbers follow from the sizes passed to box, as traced below.
 */
package unnamed;

import static org.junit.Assert.*;

import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.lang.reflect.Field;
import java.security.MessageDigest;
import java.util.Arrays;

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
        // Started once for the whole class rather than per test; every other method here assumes
        // it has already run.
        Emulator.start();
    }

    /** A component that asks for a fixed size. */
    private static Component box(int w, int h) {
        // Only the preferred size is set, so a layout sees exactly w by h plus any margin the test
        // adds later.
        Component c = new Component();
        c.setPreferredSize(new Dimensions(w, h));
        return c;
    }

    private static Container sized(Container c, int w, int h) {
        // The size is set before layoutContainer because the layout divides the container's own
        // width and height. A container laid out while still empty must be laid out again after
        // children are added, as the row case in the box test does.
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
        // Each check carries its own message, so a failure names the coordinate that differs.
        assertEquals("x", x, c.getX());
        assertEquals("y", y, c.getY());
        assertEquals("width", w, c.getWidth());
        assertEquals("height", h, c.getHeight());
    }

    @Test
    public void boxLayoutStacksChildrenInsidePaddingAndMargins() {
        // The expected bounds read the four setPadding and setMargin values as top, bottom, left,
        // right: a sits at x 10, y 5 and is 200 - 10 - 10 = 180 wide.
        Container c = new Container(new BoxLayoutManager(2));
        c.getStyle().setPadding(5, 5, 10, 10);
        Component a = box(30, 20);
        Component b = box(50, 40);
        b.getStyle().setMargin(2, 3, 4, 6);
        c.addComponent(a);
        c.addComponent(b);
        // Preferred width is the widest child with its margins, 50 + 4 + 6 = 60 against 30, plus
        // 20 of padding = 80. Height is 20 + (2 + 40 + 3) + 5 + 5 = 75.
        assertEquals(new Dimensions(80, 75).toString(), c.getPreferredSize().toString());

        sized(c, 200, 300);
        assertBounds(a, 10, 5, 180, 20);
        // b starts after a's 20 rows plus its top margin, 5 + 20 + 2 = 27, at x 10 + 4 = 14, and
        // is 180 - 4 - 6 = 170 wide.
        assertBounds(b, 14, 27, 170, 40);

        // The row is sized and laid out while still empty, so the later layoutContainer call is
        // what places l and r.
        Container row = sized(new Container(new BoxLayoutManager(1)), 200, 30);
        Component l = box(30, 10);
        Component r = box(40, 10);
        row.addComponent(l);
        row.addComponent(r);
        row.layoutContainer();
        // In the row each child keeps its preferred width but takes the full 30 of height, and r
        // follows l at x 30.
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
        // North and South span the full 200. The 300 - 20 - 30 = 250 rows between them go to West,
        // East and Center, with East at 200 - 25 = 175 and Center taking 175 - 40 = 135.
        assertBounds(n, 0, 0, 200, 20);
        assertBounds(s, 0, 270, 200, 30);
        assertBounds(w, 0, 20, 40, 250);
        assertBounds(e, 175, 20, 25, 250);
        assertBounds(ce, 40, 20, 135, 250);

        // a region holds one component: the old one leaves the container
        Component ce2 = box(5, 5);
        c.addComponent("Center", ce2);
        // Both checks matter: one covers the container's list of children, the other the child's
        // own parent link.
        assertEquals(-1, c.getComponentIndex(ce));
        assertNull(ce.getParent());
    }

    @Test
    public void flowLayoutWrapsWhenARowIsFull() {
        FlowLayout flow = new FlowLayout();
        flow.setGap(4);
        Container c = new Container(flow);
        Component a = box(60, 10);
        Component b = box(60, 20);
        Component d = box(60, 10);
        c.addComponent(a);
        c.addComponent(b);
        c.addComponent(d);
        sized(c, 140, 100);
        // a and b fit in 140 with the gap of 4 (60 + 4 + 60 = 124). d would end at 188, so it
        // wraps to y 24, which is the taller row height of 20 plus the gap.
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
        // The preferred size reads GridLayout(4, 2) as 4 rows of 2 columns: 2 × 30 = 60 wide and 4
        // × 40 = 160 high.
        assertEquals(new Dimensions(60, 160).toString(), c.getPreferredSize().toString());
        sized(c, 200, 400);
        // 200 by 400 gives cells of 100 by 100 filled row by row, so items[7], the last, is in
        // column 1 of row 3 at (100, 300).
        assertBounds(items[0], 0, 0, 100, 100);
        assertBounds(items[1], 100, 0, 100, 100);
        assertBounds(items[7], 100, 300, 100, 100);

        grid.setVertical(true);
        c.layoutContainer();
        // With setVertical the cells fill column by column: items[1] moves under items[0], and
        // items[4], the fifth, opens the second column.
        assertBounds(items[1], 0, 100, 100, 100);
        assertBounds(items[4], 100, 0, 100, 100);
    }

    @Test
    public void labelPreferredSizeIsTextAndIconPlusPadding() {
        Label label = new Label("Hello");
        label.getStyle().setPadding(1, 2, 3, 4);
        TextFont font = label.getStyle().getFont();
        // Padding (1, 2, 3, 4) adds 3 + 4 = 7 to the width and 1 + 2 = 3 to the height, in the
        // same order as the box test.
        assertEquals(font.stringWidth("Hello") + 7, label.getPreferredW());
        assertEquals(font.getHeight() + 3, label.getPreferredH());

        Image2 icon = Image2.createImage(10, 30, 0);
        label.setBorder(icon);
        // The 10 by 30 icon given through setBorder sits beside the text, separated by the label's
        // gap, and the height takes the taller of icon and font.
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
        // Ten rows of 30 are 300 high in a 90 high container, so it scrolls vertically and each
        // row loses the side gap kept for the bar.
        assertTrue(c.isScrollableY());
        assertEquals(100 - c.getSideGap(), rows[0].getWidth());
        assertTrue(c.getSideGap() > 0);
        // Rows keep their 30 each under scrolling, so the last one is at 9 × 30 = 270.
        assertEquals(270, rows[9].getY());

        rows[5].setFocus(true);
        // rows[5] spans 150 to 180. Scrolling by 90 brings its bottom to the foot of the 90 high
        // view, and getComponentAt(10, 60) then finds it, since 60 + 90 = 150.
        assertEquals(90, c.getScrollY());
        assertSame(rows[5], c.getComponentAt(10, 60));
        rows[0].setFocus(true);
        // Focusing the first row scrolls back to the top.
        assertEquals(0, c.getScrollY());

        Container fits = new Container(new BoxLayoutManager(2));
        fits.setScrollable(true);
        fits.addComponent(box(50, 30));
        sized(fits, 100, 90);
        // One 30 high row fits in 90, so there is no vertical scroll and no side gap, even though
        // scrolling is enabled.
        assertFalse(fits.isScrollableY());
        assertEquals(0, fits.getSideGap());
    }

    @Test
    public void aLabelWhoseTextDoesNotFitScrollsItSidewaysUntilItFits() throws Exception {
        Label label = new Label("A title far too long for thirty pixels");
        // The label is added to nothing, so initComponentImpl is called directly before
        // setWidth(30) makes the text too wide to fit.
        label.initComponentImpl();
        label.setWidth(30);
        assertTrue(label.isScrolling());
        // Sleeping one tick time plus 20 ms lets animate see a full tick elapse. One step is
        // expected to move the text to offset -2.
        Thread.sleep(Platform.getInstance().getLookAndFeel().getTickTime() + 20);
        assertTrue(label.animate());
        assertEquals(-2, label.getOffset());

        // Short text in a wide label must stop the scroll and put the offset back to 0.
        label.updateText("ok");
        label.setWidth(200);
        assertFalse(label.isScrolling());
        assertEquals(0, label.getOffset());
    }

    @Test
    public void labelTextIsDrawnInItsStyleColourOverItsBackground() {
        // The image is 80 wide but the label only 70, so columns 70 to 79 must stay white.
        Image2 image = Image2.createImage(80, 30, 0xFFFFFF);
        Label label = new Label("WWWW");
        Style s = label.getStyle();
        s.setFont(TextFont.createSystemFont(Font.FACE_SYSTEM, Font.STYLE_BOLD, Font.SIZE_LARGE));
        s.setFgColor(0xFF0000);
        s.setBgColor(0x0000FF);
        // Opacity 255 makes the blue background cover the label fully, which the pixel counts
        // below rely on.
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
        // px is row-major with width 80, so i % 80 is the column.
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
        // More than half of the label's 70 × 30 = 2100 pixels must be blue, that is, over 1050.
        assertTrue("background in the background colour", blue > 70 * 30 / 2);
        // Pixel 0 is inside the 2-pixel padding, so it shows background, not text.
        assertEquals(0x0000FF, px[0] & 0xFFFFFF);
    }

    @Test
    public void aTranslucentBackgroundBlendsOverWhatIsUnderItEvenPastTheImageEdge() {
        Image2 image = Image2.createImage(20, 20, 0xFFFFFF);
        Component shade = new Component();
        shade.getStyle().setBgColor(0x000000);
        // Half opacity, 128 of 255, of black over white should land near 0x7F, which the 0x60 to
        // 0xA0 window below allows.
        shade.getStyle().setBgTransparency(128);
        shade.setX(10);
        shade.setY(10);
        // The component reaches x and y 40 in a 20 by 20 image, so painting must stop at the image
        // edge. Pixel 0 lies outside the component and stays white.
        shade.setWidth(30);
        shade.setHeight(30);
        paint(shade, image);
        int[] px = image.getPixels();
        assertEquals(0xFFFFFF, px[0] & 0xFFFFFF);
        // Pixel (15, 15) is inside both the component and the image; only its blue channel is
        // checked.
        int grey = px[15 * 20 + 15] & 0xFF;
        assertTrue("blended, not copied: " + Integer.toHexString(px[15 * 20 + 15]), grey > 0x60 && grey < 0xA0);
    }

    @Test
    public void roundBorderPaintsTheBackgroundInsideItsCorners() {
        Image2 image = Image2.createImage(40, 20, 0xFFFFFF);
        Component bubble = new Component();
        Style s = bubble.getStyle();
        s.setBgTransparency(255);
        s.setBgColor(0x00FF00);
        s.setBorder(ComponentBorder.create(12, 12, 0x00FF00));
        bubble.setWidth(40);
        bubble.setHeight(20);
        paint(bubble, image);
        int[] px = image.getPixels();
        // The top-left corner is cut away by the rounded border and keeps the image's white. The
        // centre (20, 10) and the left edge at mid height (0, 10) are painted green.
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
        // With a scroll of 10, top's rows 10 to 19 show at screen rows 0 to 9 and bottom begins at
        // screen row 10, so row 5 is green and row 15 magenta.
        c.setScrollY(10);
        paint(c, image);
        int[] px = image.getPixels();
        assertEquals(0x00FF00, px[5 * 40] & 0xFFFFFF);
        assertEquals(0xFF00FF, px[15 * 40] & 0xFFFFFF);
    }

    @Test
    public void imageScaledAndRotatedKeepItsPixelsInPlace() {
        int[] argb = {0xFFFF0000, 0xFF00FF00, 0xFF0000FF, 0xFFFFFFFF};
        // The 2 by 2 source is row-major: red and green on top, blue and white below.
        Image2 image = Image2.createImage(argb, 2, 2);
        Image2 big = image.scaled(4, 4);
        assertEquals(4, big.getWidth());
        assertEquals(4, big.getHeight());
        int[] px = big.getPixels();
        // Scaling by 2 makes each source pixel a 2 by 2 block. Indexes 0 and 5 are red, 3 (column
        // 3, row 0) is green, 12 (column 0, row 3) is blue, and 15 is white.
        assertEquals(0xFF0000, px[0] & 0xFFFFFF);
        assertEquals(0xFF0000, px[5] & 0xFFFFFF);
        assertEquals(0x00FF00, px[3] & 0xFFFFFF);
        assertEquals(0x0000FF, px[12] & 0xFFFFFF);
        assertEquals(0xFFFFFF, px[15] & 0xFFFFFF);

        int[] r = image.rotate(90).getPixels();
        // After turning 90 degrees the top row reads blue then red, which is the source's left
        // column read bottom up.
        assertEquals(0x0000FF, r[0] & 0xFFFFFF);
        assertEquals(0xFF0000, r[1] & 0xFFFFFF);

        RgbImage rgb = new RgbImage(argb, 2, 2);
        // RgbImage is expected to scale the same way, with green at index 3.
        assertEquals(0x00FF00, rgb.scaled(4, 4).getPixels()[3] & 0xFFFFFF);
    }

    @Test
    public void flowLayoutAlignsEachRowByItsOwnHeightAndStretchesFromTheRowStart() {
        FlowLayout flow = new FlowLayout();
        flow.setMainAlign(3);
        flow.setCrossAlign(2);
        Container c = new Container(flow);
        Component a = box(30, 10);
        Component b = box(30, 20);
        Component d = box(80, 10);
        c.addComponent(a);
        c.addComponent(b);
        c.addComponent(d);
        sized(c, 100, 200);
        // right-aligned rows, each child at the bottom of its own row
        assertBounds(a, 40, 10, 30, 10);
        assertBounds(b, 70, 0, 30, 20);
        assertBounds(d, 20, 20, 80, 10);

        FlowLayout stretch = new FlowLayout();
        stretch.setStretch(true);
        Container rows = new Container(stretch);
        Component[] items = {box(30, 10), box(30, 10), box(30, 10), box(30, 10)};
        items[3].getStyle().setMargin(0, 0, 5, 0);
        for (int i = 0; i < items.length; i++) {
            rows.addComponent(items[i]);
        }
        sized(rows, 100, 100);
        // Three 30-wide items fit in 100 and share it as 100 / 3 = 33 each. The fourth wraps to y
        // 10 and, alone in its row, is expected at x 5, after its left margin of 5, with width
        // 100.
        assertBounds(items[1], 33, 0, 33, 10);
        assertBounds(items[3], 5, 10, 100, 10);

        // a child at least as wide as the share left is not shrunk to it
        Container one = new Container(stretch);
        Component wide = box(90, 10);
        Component wider = box(150, 10);
        Component narrow = box(10, 10);
        one.addComponent(wide);
        one.addComponent(wider);
        one.addComponent(narrow);
        sized(one, 300, 100);
        // 90 + 150 + 10 = 250 fits in 300. wide and wider keep their own widths and narrow gets
        // the rest, 300 - 240 = 60.
        assertBounds(wide, 0, 0, 90, 10);
        assertBounds(wider, 90, 0, 150, 10);
        assertBounds(narrow, 240, 0, 60, 10);
    }

    @Test
    public void scalingLayoutWaitsForASizeBeforeItScales() {
        Container c = new Container(new ScalingLayout(100, 100));
        Component child = box(10, 10);
        c.addComponent(child);
        child.setX(30);
        child.setY(40);
        // Sizing to a zero height first must not disturb the positions. At 200 by 200 against a
        // reference of 100 by 100 they double, 30 to 60 and 40 to 80.
        sized(c, 100, 0);
        sized(c, 200, 200);
        assertEquals(60, child.getX());
        assertEquals(80, child.getY());
    }

    @Test
    public void sha1DigestMatchesTheJdkAndGoesWhereItIsAskedFor() throws Exception {
        // The lengths straddle the 64-byte block. At 55 the padding byte and the 8-byte length
        // still fit in one block, while at 56 they spill into an extra block; 63 to 65 and 119 sit
        // around the block ends.
        int[] lengths = {0, 1, 3, 4, 5, 55, 56, 63, 64, 65, 119, 1000};
        for (int n = 0; n < lengths.length; n++) {
            byte[] data = new byte[lengths[n]];
            for (int i = 0; i < data.length; i++) {
                // Any fixed pattern works, since the JDK's SHA-1 over the same bytes is the
                // reference.
                data[i] = (byte) (i * 7 + 3);
            }
            byte[] expected = MessageDigest.getInstance("SHA-1").digest(data);
            Sha1Digest sha = new Sha1Digest();
            sha.update(data, 0, data.length);
            byte[] out = new byte[30];
            // 0x55 marks every byte the digest must leave alone, so any write before offset 5 or
            // past offset 24 shows up.
            Arrays.fill(out, (byte) 0x55);
            // 20 is the SHA-1 digest size in bytes, and digestInto is expected to return it.
            assertEquals(20, sha.digestInto(out, 5));
            assertArrayEquals("length " + lengths[n], expected, Arrays.copyOfRange(out, 5, 25));
            assertEquals(0x55, out[4]);
            assertEquals(0x55, out[25]);
        }
    }

    @Test
    public void acceleratedTweenSlowsByTheGivenDeceleration() {
        Tween t = Tween.createAccelerated(0, 1000, 1.0f, 0.01f);
        t.pause(50);
        // The expected 37 agrees with 1.0 × 50 - 0.01 × 50 × 50 / 2 = 37.5 cut to an int. At that
        // rate the speed reaches zero at 100 ms, so after a further 150 the tween is expected to
        // be finished.
        assertEquals(37, t.getValue());
        assertFalse(t.isFinished());
        t.pause(150);
        assertTrue(t.isFinished());
    }

    /** Draws on the event thread into a white image of the given size; returns its pixels. */
    private static int[] drawn(int w, int h, final DrawStep step) {
        final Image2 image = Image2.createImage(w, h, 0xFFFFFF);
        Emulator.onEdt(new Runnable() {
            public void run() {
                step.draw(image.getGraphics());
            }
        });
        // Alpha is masked off so that tests compare plain RGB values.
        int[] px = image.getPixels();
        for (int i = 0; i < px.length; i++) {
            px[i] &= 0xFFFFFF;
        }
        return px;
    }

    private interface DrawStep {
        void draw(CanvasGraphics g);
    }

    @Test
    public void drawRgbStartsAtTheGivenOffset() {
        final int[] rgb = {0xFFFF0000, 0xFF00FF00};
        int[] px = drawn(2, 1, new DrawStep() {
            public void draw(CanvasGraphics g) {
                // Offset 1 makes drawing begin at the second entry, so the one pixel drawn is
                // green, not red.
                g.drawRGB(rgb, 1, 0, 0, 1, 1, false);
            }
        });
        assertEquals(0x00FF00, px[0]);
    }

    @Test
    public void bitmapFontDrawsMeasuresAndBrightensTheCharactersAsked() {
        // "A": a 4x4 block at half strength; "B": 6 wide, its top row only
        int[] strip = new int[10 * 4];
        for (int y = 0; y < 4; y++) {
            for (int x = 0; x < 10; x++) {
                // Columns 0 to 3 are A at half red. Columns 4 to 9 are B, full red on row 0 and
                // zero red below.
                strip[y * 10 + x] = x < 4 ? 0xFF800000 : (y == 0 ? 0xFFFF0000 : 0xFF000000);
            }
        }
        final BitmapFont font = new BitmapFont(Image2.createImage(strip, 10, 4), new int[] {0, 4}, new int[] {4, 6}, "AB");
        // substringWidth("AB", 1, 1) measures B alone, 6, while both characters give 4 + 6 = 10.
        assertEquals(6, font.substringWidth("AB", 1, 1));
        assertEquals(10, font.stringWidth("AB"));

        int[] px = drawn(6, 4, new DrawStep() {
            public void draw(CanvasGraphics g) {
                g.setColor(0);
                // Offset 1 and length 1 draw only B, at (0, 0) in colour 0.
                font.drawChars(g, "AB".toCharArray(), 1, 1, 0, 0);
            }
        });
        // B's full-strength top row comes out in the set colour, black, while its zero-strength
        // rows leave the white image untouched.
        assertEquals("top row of B", 0, px[0]);
        assertEquals("below the top row of B", 0xFFFFFF, px[3 * 6]);

        DrawStep a = new DrawStep() {
            public void draw(CanvasGraphics g) {
                g.setColor(0);
                font.drawChars(g, "A".toCharArray(), 0, 1, 0, 0);
            }
        };
        // Pixel 5 is (1, 1), inside A, and only its blue channel is compared. After brighten(30)
        // the same black-on-white pixel is expected to come out darker.
        int before = drawn(4, 4, a)[5] & 0xFF;
        font.brighten((byte) 30);
        int after = drawn(4, 4, a)[5] & 0xFF;
        assertTrue("brightened glyph " + Integer.toHexString(after) + " over " + Integer.toHexString(before), after < before);
    }

    /**
     * A 2x4 black animation, looping over 1000 ms: a later frame that changes no row, one that
     * turns row 2 red, one that turns row 0 green.
     */
    private static AnimatedImage animation(int frames) throws Exception {
        // The stream is written in the order read parses it: a count of 3 and the three ARGB
        // colours (black, red, green), then width 2, height 4, the frame count, 1000 and a flag.
        // The 8 zero bytes that follow are the first frame, one colour index per pixel, all black.
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        DataOutputStream out = new DataOutputStream(bytes);
        out.writeByte(3);
        out.writeInt(0xFF000000);
        out.writeInt(0xFFFF0000);
        out.writeInt(0xFF00FF00);
        out.writeShort(2);
        out.writeShort(4);
        out.writeByte(frames);
        out.writeInt(1000);
        out.writeBoolean(true);
        out.write(new byte[8]);
        int[][] rows = {{}, {2, 1}, {0, 2}};
        // Each later frame writes 100 and two false flags, then, for each changed row, the row
        // index and one colour index per column, ending with -1. rows[1] sets row 2 to colour 1
        // and rows[2] sets row 0 to colour 2. Only frames - 1 entries are read, so frames can be
        // at most 4.
        for (int i = 0; i < frames - 1; i++) {
            out.writeInt(100);
            out.writeBoolean(false);
            out.writeBoolean(false);
            for (int j = 0; j < rows[i].length; j += 2) {
                out.writeShort(rows[i][j]);
                out.write(new byte[] {(byte) rows[i][j + 1], (byte) rows[i][j + 1]});
            }
            out.writeShort(-1);
        }
        return AnimatedImage.read(new DataInputStream(new java.io.ByteArrayInputStream(bytes.toByteArray())));
    }

    private static void showFrame(AnimatedImage image, int index) throws Exception {
        // frameIndex is private, so setting it by reflection picks a frame without waiting on the
        // clock.
        Field f = AnimatedImage.class.getDeclaredField("frameIndex");
        f.setAccessible(true);
        f.setInt(image, index);
    }

    @Test
    public void animatedTextureDrawsAndReportsTheFrameShown() throws Exception {
        final AnimatedImage image = animation(4);
        showFrame(image, 2);
        // Frame 2 is the one changing row 2, so its area starts at y 2; frame 3 changes row 0.
        assertEquals(2, image.currentFrameArea().getY());
        showFrame(image, 3);
        assertEquals(0, image.currentFrameArea().getY());
        assertEquals(2, image.currentFrameArea().getSize().getHeight());

        // a clip one column wide still shows every row
        int[] px = drawn(2, 8, new DrawStep() {
            public void draw(CanvasGraphics g) {
                g.setClip(0, 0, 1, 8);
                g.drawImage(image, 0, 3);
            }
        });
        // Drawn at y 3, image rows 0 to 3 land on screen rows 3 to 6: green, black, red, black. So
        // frame 3 still shows the red row from frame 2. Column 1 stays white because the clip is
        // one column wide.
        assertEquals(0x00FF00, px[3 * 2]);
        assertEquals(0x000000, px[4 * 2]);
        assertEquals(0xFF0000, px[5 * 2]);
        assertEquals(0x000000, px[6 * 2]);
        assertEquals(0xFFFFFF, px[5 * 2 + 1]);

        // scaled to half height, the frame changing only row 2 keeps no row
        assertEquals(2, image.scaled(2, 2).getHeight());

        AnimatedImage still = animation(1);
        // It is asked twice: with a single frame nothing is animated, and a second call must not
        // change that.
        assertFalse(still.isActive());
        assertFalse(still.isActive());
    }

    @Test
    public void backgroundPainterSizesItsComponentFromItsTweensUntilBothEnd() throws Exception {
        Screen screen = new Screen("Grow");
        Component c = box(5, 5);
        screen.addComponent(c);
        Tween w = Tween.createLinear(40, 80, 100000);
        Tween h = Tween.createLinear(20, 60, 100000);
        w.start();
        h.start();
        BackgroundPainter grow = new BackgroundPainter(c, w, h);
        screen.registerAnimated(grow);
        // Both tweens have only just started over 100 s, so the isActive call is expected to give
        // the component their start values, 40 and 20.
        grow.isActive();
        assertEquals(40, c.getPreferredW());
        assertEquals(20, c.getPreferredH());

        Tween done = Tween.createLinear(0, 10, 0);
        done.start();
        // The zero-length tween is over once any time has passed, which the 5 ms sleep ensures. A
        // painter whose tweens have both ended is then expected to take itself off the screen.
        Thread.sleep(5);
        BackgroundPainter end = new BackgroundPainter(c, done, done);
        screen.deregisterAnimated(grow);
        screen.registerAnimated(end);
        end.isActive();
        assertFalse(screen.hasAnimations());
    }

    @Test
    public void renderTaskRunsItsTransitionAndFinishes() throws Exception {
        Screen screen = new Screen("Swap");
        Container holder = new Container(new BoxLayoutManager(2));
        screen.addComponent(holder);
        Component old = box(10, 10);
        Component next = box(10, 10);
        holder.addComponent(old);
        final int[] painted = new int[1];
        Transition swap = new Transition() {
            public boolean isActive() {
                return false;
            }

            public void onPresence(CanvasGraphics g) {
                painted[0]++;
            }
        };
        final RenderTask task = new RenderTask(holder, old, next, swap);
        screen.registerAnimated(task);
        // The transition reports itself inactive at once, so one onPresence paints it once and
        // completes the swap: next replaces old in holder and the task leaves the screen's
        // animations.
        task.onPresence(null);
        assertEquals(1, painted[0]);
        assertFalse(task.isActive());
        assertSame(next, holder.getComponentAt(0));
        assertNull(old.getParent());
        assertFalse(screen.hasAnimations());
        // Running the finished task on another thread must return. join waits at most 2 s, and
        // isAlive then tells whether the thread is done.
        Thread waiter = new Thread(task);
        waiter.start();
        waiter.join(2000);
        assertFalse(waiter.isAlive());

        // a layout task paints nothing itself
        new RenderTask(holder, 100, new Tween[4][1]).onPresence(null);
    }
}
