/*
 * Drives the toolkit's widgets inside the shared emulator and checks what listeners receive, what
 * the widgets hold and, in one test, the painted pixels. The static setup starts the emulator once
 * and reads the device's Select key code into fire. Each test then builds its own screen with show
 * and sends key or pointer input through press, the Emulator helpers or tasks posted with
 * Emulator.onEdt before it asserts. Tests that depend on the input mode first set the touch-screen
 * flag, because it lives on the shared Dispatcher instance and not on the screen. The clock tests
 * read private fields of TimePickerScreen by reflection through field and intField.
 */
package unnamed;

import static org.junit.Assert.*;

import java.lang.reflect.Field;
import java.util.Vector;

import javax.microedition.lcdui.Canvas;

import org.junit.BeforeClass;
import org.junit.Test;

/**
 * The toolkit widgets on MicroEmulator, run in-process: text entry through the on-screen keyboard
 * and the native editor, buttons, lists and radio groups, driven by key and pointer events.
 */
public class WidgetsTest {

    /**
     * Device key code of the FIRE game action (Select), read once in setup so that key tests press
     * whatever code this emulated device maps to it.
     */
    private static int fire;

    /** One emulator per test JVM, shared by the test classes: the program, started by Emulator. */
    @BeforeClass
    public static void startEmulator() throws Exception {
        Emulator.start();
        Emulator.idle(1000, 15000);
        // Canvas.getKeyCode maps a game action to a device-specific key code, so the code is read
        // from the running display instead of being written in as a constant.
        fire = Dispatcher.getInstance().getDisplay().canvas.getKeyCode(Canvas.FIRE);
    }

    /**
     * Puts the one component on a fresh screen titled "Test", shows it, and calls Emulator.sync
     * before returning so that the caller works on the shown screen.
     */
    private static Screen show(final Component c) {
        final Screen s = new Screen("Test");
        s.addComponent(c);
        s.show();
        Emulator.sync();
        return s;
    }

    /** Presses and releases the key on the screen, on the event thread. */
    static void press(final Screen s, final int keyCode) {
        // Press and release are posted in one task, so they run back to back in that order on the
        // event thread.
        Emulator.onEdt(new Runnable() {
            public void run() {
                s.keyPressed(keyCode);
                s.keyReleased(keyCode);
            }
        });
    }

    /**
     * Records each ActionEvent in arrival order; the tests check how many arrived and, through
     * getSourceItem, which widget sent them.
     */
    static class Counter implements ActionListener {
        final Vector events = new Vector();

        public void onEvent(ActionEvent evt) {
            events.addElement(evt);
        }
    }

    @Test
    public void typingOnTheOnScreenKeyboardFillsTheField() {
        // The touch-screen flag is set first, so that a tap on the field opens the VirtualKeyboard
        // screen that the next lines expect instead of the native editor.
        Dispatcher.getInstance().setTouchScreenDevice(true);
        TextField field = new TextField();
        Screen s = show(field);
        Emulator.touch(s, field);
        Screen keyboard = Dispatcher.getInstance().getCurrent();
        assertTrue("keyboard shown", keyboard instanceof VirtualKeyboard);
        // The keys are found by their labels: "h" and "i" type the text and "Ok" ends the entry,
        // after which the field's own screen must be current again.
        Emulator.touch(keyboard, Emulator.find(keyboard, Button.class, "h"));
        Emulator.touch(keyboard, Emulator.find(keyboard, Button.class, "i"));
        Emulator.touch(keyboard, Emulator.find(keyboard, Button.class, "Ok"));
        assertEquals("hi", field.getText());
        assertSame(s, Dispatcher.getInstance().getCurrent());
        // A second tap on the same field must open the keyboard again, so the first entry must
        // leave nothing behind that blocks another.
        Emulator.touch(s, field);
        assertTrue("keyboard opens again", Dispatcher.getInstance().getCurrent() instanceof VirtualKeyboard);
    }

    @Test
    public void typingInTheNativeEditorFillsTheField() {
        // Without touch, Select on a focused field goes to the native editor, which the test reads
        // from the display backend's inputForm.
        Dispatcher.getInstance().setTouchScreenDevice(false);
        TextField field = new TextField();
        final Screen s = show(field);
        Emulator.sync();
        s.setFocused(field);
        MidpBackend impl = Dispatcher.getInstance().getDisplay();
        // a Select released with no press before it (the device's menu took the press) opens no editor
        Emulator.onEdt(new Runnable() {
            public void run() {
                s.keyReleased(fire);
            }
        });
        assertNull("native editor shown on a release alone", impl.inputForm);
        // A full press and release must open the editor, where the release alone did not.
        press(s, fire);
        assertNotNull("native editor shown", impl.inputForm);
        // Types into the form and issues the backend's okCommand as the device's soft key would;
        // the sync lets the result reach the field before it is read.
        impl.inputForm.setString("abc");
        impl.canvas.commandAction(MidpBackend.okCommand, impl.inputForm);
        Emulator.sync();
        assertEquals("abc", field.getText());
    }

    @Test
    public void buttonFiresOnFireAndTapButNotWhenDisabled() {
        Button button = new Button("Send");
        Counter counter = new Counter();
        button.addActionListener(counter);
        Screen s = show(button);
        s.setFocused(button);
        // A Select on the focused button gives event 1 and a tap gives event 2; once the button is
        // disabled, a tap and a Select add nothing, so the count stays 2.
        press(s, fire);
        assertEquals(1, counter.events.size());
        assertSame(button, ((ActionEvent) counter.events.elementAt(0)).getSourceItem());
        Emulator.touch(s, button);
        assertEquals(2, counter.events.size());
        button.setEnabled(false);
        Emulator.touch(s, button);
        press(s, fire);
        assertEquals(2, counter.events.size());
    }

    @Test
    public void listShowsItsModelAndReportsTheTappedItem() {
        ItemList model = new ItemList(new Object[] { "Edit profile", "Upload photo", "Settings" });
        final ListView list = new ListView(model);
        list.setRenderer(new ListItemRenderer());
        Counter counter = new Counter();
        list.addActionListener(counter);
        Screen s = show(list);
        // Assumes the three rows share the preferred height equally: for a preferred height of 90,
        // rowH is 30.
        final int rowH = list.getPreferredH() / 3;
        assertTrue(rowH > 0);
        Emulator.onEdt(new Runnable() {
            public void run() {
                int x = list.getAbsoluteX() + 5;
                // Aims at the middle of the third row (index 2): with rowH 30 that is 60 + 15 = 75
                // pixels below the list's top, 5 pixels in from its left edge.
                int y = list.getAbsoluteY() + rowH * 2 + rowH / 2;
                Screen f = list.getComponentForm();
                // Press and release at the same point in one task make a tap, which must select
                // "Settings" at index 2 and fire exactly one event.
                f.pointerPressed(x, y);
                f.pointerReleased(x, y);
            }
        });
        assertEquals(1, counter.events.size());
        assertEquals(2, list.getSelectedIndex());
        assertEquals("Settings", list.getSelectedItem());
    }

    @Test
    public void upAndDownMoveAFocusedListsSelectionShownAndScrolledIntoViewThenTheFocus() {
        // Key mode, so that up and down move the list's selection and then the focus.
        Dispatcher.getInstance().setTouchScreenDevice(false);
        Object[] items = new Object[40];
        for (int i = 0; i < items.length; i++) {
            items[i] = "item " + i;
        }
        final ListView list = new ListView(new ItemList(items));
        // The focus mark gets a red background at transparency 255; a red pixel in the painted
        // image therefore shows where the mark is drawn.
        final Label mark = new Label("");
        mark.getStyle().setBgTransparency(255);
        mark.getStyle().setBgColor(0xFF0000);
        // One Label is reused for every row and only its text changes; the focus renderer returns
        // the red mark.
        list.setRenderer(new ItemRenderer() {
            final Label row = new Label("");

            public Component renderItem(ListView l, Object value, int index, boolean selected) {
                row.updateText((String) value);
                return row;
            }

            public Component getFocusRenderer() {
                return mark;
            }
        });
        // A button after the list gives the focus somewhere to go once the selection reaches the
        // last item.
        final Button after = new Button("after");
        Container c = new Container(new BoxLayoutManager(2));
        c.addComponent(list);
        c.addComponent(after);
        final Screen s = show(c);
        int down = Dispatcher.getInstance().getDisplay().canvas.getKeyCode(Canvas.DOWN);
        int up = Dispatcher.getInstance().getDisplay().canvas.getKeyCode(Canvas.UP);
        Emulator.onEdt(new Runnable() {
            public void run() {
                // the screen itself does not scroll, as the program's list screens (SelectionScreen)
                s.setScrollable(false);
                s.revalidate();
                s.setFocused(list);
            }
        });
        // Thirty downs from index 0 give index 30, and the list keeps the focus.
        for (int i = 0; i < 30; i++) {
            press(s, down);
        }
        assertEquals(30, list.getSelectedIndex());
        assertSame(list, s.getFocused());
        // the selected row is scrolled into view, at the bottom, and painted over the focus mark
        final int rowH = list.getPreferredH() / items.length;
        // The whole screen is painted into an off-screen image of display size, so pixels can be
        // read at absolute coordinates.
        final Image2 image = Image2.createImage(Dispatcher.getInstance().getDisplayWidth(), Dispatcher.getInstance().getDisplayHeight(), 0);
        Emulator.onEdt(new Runnable() {
            public void run() {
                s.paintComponent(image.getGraphics());
            }
        });
        // Samples 5 pixels inside the list's right edge, where the short row text is unlikely to
        // reach, and 2 pixels above its bottom edge.
        int x = list.getAbsoluteX() + list.getWidth() - 5;
        int bottom = list.getAbsoluteY() + list.getHeight() - 2;
        // Pixels are stored row by row, so the index is y * width + x; the mask drops the alpha.
        // Red at the bottom means the selected row (30) is drawn there over the mark.
        assertEquals(0xFF0000, image.getPixels()[bottom * image.getWidth() + x] & 0xFFFFFF);
        // One row higher the pixel must not be red, so only the selected row shows the mark.
        assertFalse(0xFF0000 == (image.getPixels()[(bottom - rowH) * image.getWidth() + x] & 0xFFFFFF));
        // From index 30, nine downs reach the last index (39); the tenth moves the focus to the
        // button.
        for (int i = 0; i < 10; i++) {
            press(s, down);
        }
        assertEquals(39, list.getSelectedIndex());
        assertSame("past the last item the focus moves on", after, s.getFocused());
        // The first up brings the focus back to the list with the selection still at 39; only the
        // second up moves it to 38.
        press(s, up);
        assertSame(list, s.getFocused());
        press(s, up);
        assertEquals(38, list.getSelectedIndex());
    }

    @Test
    public void aLongTextSetByTheProgramIsKeptWholeAndWrappedAtTheWidthItGets() {
        StringBuffer sb = new StringBuffer();
        // Builds "word0 word1 … word149"; trim drops the last space, so getText can be compared
        // with the exact input.
        for (int i = 0; i < 150; i++) {
            sb.append("word").append(i).append(' ');
        }
        TextItem text = new TextItem(sb.toString().trim());
        assertEquals(sb.toString().trim(), text.getText());
        Container c = new Container(new BoxLayoutManager(2));
        c.addComponent(text);
        // A width of 100 with ample height, then revalidate, makes the layout wrap the text at
        // that width.
        c.setWidth(100);
        c.setHeight(2000);
        c.revalidate();
        int lineH = text.getStyle().getFont().getHeight();
        assertTrue(text.getLines().size() > 10);
        // The item must be at least as tall as all its lines together, so no wrapped line is cut
        // off.
        assertTrue("all lines shown: " + text.getHeight(), text.getHeight() >= text.getLines().size() * lineH);
    }

    @Test
    public void radioGroupKeepsOneSelection() {
        RadioItem all = new RadioItem("all");
        RadioItem male = new RadioItem("male");
        RadioItem female = new RadioItem("female");
        SelectionGroup group = new SelectionGroup();
        group.addItem(all);
        group.addItem(male);
        group.addItem(female);
        Container c = new Container(new BoxLayoutManager(2));
        c.addComponent(all);
        c.addComponent(male);
        c.addComponent(female);
        Screen s = show(c);
        // Tapping male gives index 1 and tapping female gives index 2; male and all must then be
        // unchecked, so the group holds only one checked item.
        Emulator.touch(s, male);
        assertEquals(1, group.getSelectedIndex());
        Emulator.touch(s, female);
        assertEquals(2, group.getSelectedIndex());
        assertTrue(female.isChecked());
        assertFalse(male.isChecked());
        assertFalse(all.isChecked());
        // Clearing gives index -1 and unchecks the item that was checked.
        group.clearSelection();
        assertEquals(-1, group.getSelectedIndex());
        assertFalse(female.isChecked());
    }

    /**
     * The timeout turns a wait that never ends into a failure instead of a hung run.
     */
    @Test(timeout = 30000)
    public void aWaitingTaskEndsWhenTheTaskItWaitsForIsDoneAndPooledWorkersOutliveFailingTasks() throws Exception {
        // A one-element array, because the anonymous tasks can only change a final local through
        // its contents.
        final int[] ran = new int[1];
        InvokeTask task = new InvokeTask(new Runnable() {
            public void run() {
                ran[0]++;
            }
        }, 1);
        // Runs the first task directly, so ran[0] is 1 and the task is already done before the
        // waiting task starts.
        task.run();
        Thread waiter = new Thread(new InvokeTask(task, 2));
        waiter.start();
        // Each join gives up after 3 seconds, and isAlive then tells whether the wait ended.
        waiter.join(3000);
        assertFalse("the wait ends once its task is done", waiter.isAlive());
        // a task run on the event thread for a waiting thread that throws still ends the wait
        waiter = new Thread(new Runnable() {
            public void run() {
                Dispatcher.getInstance().callSeriallyAndWait(new Runnable() {
                    public void run() {
                        throw new RuntimeException("a task that fails (expected by the test)");
                    }
                });
            }
        });
        waiter.start();
        waiter.join(3000);
        assertFalse("the wait ends when its task throws", waiter.isAlive());
        // five tasks that throw, one after another, as over a long run; then a plain one still runs
        for (int i = 1; i <= 5; i++) {
            InvokeTask.enqueue(new Runnable() {
                public void run() {
                    ran[0]++;
                    throw new RuntimeException("a task that fails (expected by the test)");
                }
            });
            // After the i-th failing task ran[0] is 1 + i, so each task is seen to run before the
            // next is queued; after five, ran[0] is 6.
            while (ran[0] < 1 + i) {
                Thread.sleep(10);
            }
        }
        InvokeTask.enqueue(new Runnable() {
            public void run() {
                ran[0]++;
            }
        });
        // A 5-second deadline, so a task that never runs is reported as a wrong count instead of
        // by the test timeout.
        long end = System.currentTimeMillis() + 5000;
        while (ran[0] < 7 && System.currentTimeMillis() < end) {
            Thread.sleep(10);
        }
        assertEquals(7, ran[0]);
    }

    @Test
    public void aTextEventFiredOffTheEventThreadReachesItsListenerOnIt() throws Exception {
        final EventBroadcaster broadcaster = new EventBroadcaster();
        final Vector got = new Vector();
        broadcaster.addListener(new StyleChangeListener() {
            public void styleChanged(String property, Style style) {
                // The listener records the property and whether it ran on the event thread, which
                // the test requires.
                got.addElement(property + (Dispatcher.getInstance().isEdt() ? " on the event thread" : ""));
            }
        });
        Thread t = new Thread(new Runnable() {
            public void run() {
                broadcaster.dispatchText("fgColor", null);
            }
        });
        t.start();
        // Join, then sync, so that the call forwarded from the plain thread has run before the
        // record is checked.
        t.join();
        Emulator.sync();
        assertEquals(1, got.size());
        assertEquals("fgColor on the event thread", got.elementAt(0));
    }

    @Test
    public void aLabelKeepsTheAlignmentItIsGivenAndAnOverflowingLabelScrolls() throws Exception {
        Label label = new Label("x");
        // The alignment values 1 and 3 must come back exactly as given.
        label.setAlignment(1);
        assertEquals(1, label.getAlignment());
        label.setAlignment(3);
        assertEquals(3, label.getAlignment());
        StringBuffer sb = new StringBuffer();
        // Twenty copies of the 19-character phrase make 380 characters, which must overflow the
        // screen so the label scrolls.
        for (int i = 0; i < 20; i++) {
            sb.append("a long status line ");
        }
        final Label ticker = new Label(sb.toString());
        show(ticker);
        assertTrue(ticker.isScrolling());
        int offset = ticker.getOffset();
        // Polls every 20 ms for up to 5 seconds until the scroll offset changes.
        long end = System.currentTimeMillis() + 5000;
        while (ticker.getOffset() == offset && System.currentTimeMillis() < end) {
            Thread.sleep(20);
        }
        assertTrue("the text moves", ticker.getOffset() != offset);
    }

    private static Object field(Object o, String name) throws Exception {
        // getDeclaredField looks only at the object's own class, not its superclasses, and throws
        // NoSuchFieldException if the name is not declared there.
        Field f = o.getClass().getDeclaredField(name);
        f.setAccessible(true);
        return f.get(o);
    }

    private static int intField(Object o, String name) throws Exception {
        // Unboxes the value, so the named field must hold an int; any other type throws
        // ClassCastException.
        return ((Integer) field(o, name)).intValue();
    }

    /** Presses on the middle of the hand, drags it straight above the point (cx, cy) of the clock and releases it. */
    private static void dragHandUp(final TimePickerScreen s, final Component hand, final int cx, final int cy) throws Exception {
        // The header's height is added to cy, so the clock's centre coordinates are taken below
        // the header.
        final int top = ((Component) field(s, "header")).getHeight();
        Emulator.onEdt(new Runnable() {
            public void run() {
                int x = hand.getAbsoluteX() + hand.getWidth() / 2;
                int y = hand.getAbsoluteY() + hand.getHeight() / 2;
                s.pointerPressed(x, y);
                // Drags to 30 pixels above the centre in the same column, which is straight up. It
                // does not release, so the caller can check state while the hand is still held.
                s.pointerDragged(cx, top + cy - 30);
            }
        });
    }

    private static void release(final Screen s) {
        Emulator.onEdt(new Runnable() {
            public void run() {
                // The release is sent at (0, 0), not where the drag stopped.
                s.pointerReleased(0, 0);
            }
        });
    }

    @Test
    public void clockHandsDraggedStraightUpGiveMinute0AndHour12AlsoWhenTheHourHandIsHeldThereAgain() throws Exception {
        // the hands take the size their theme images would give them
        TimePickerScreen s = new TimePickerScreen();
        Component minute = (Component) field(s, "minuteButton");
        Emulator.show(s);
        // A 10×10 hand puts its middle, where dragHandUp presses, 5 pixels in from its top and
        // left.
        minute.setWidth(10);
        minute.setHeight(10);
        dragHandUp(s, minute, intField(s, "centerX"), intField(s, "centerY"));
        release(s);
        assertEquals("00", ((Label) field(s, "minuteField")).getText());
        // Choosing OK stores the picked value in the screen's minute field, which is then read as
        // 0.
        Emulator.menu(s, "OK");
        assertEquals(0, intField(s, "minute"));

        s = new TimePickerScreen();
        Component hour = (Component) field(s, "hourButton");
        Emulator.show(s);
        hour.setWidth(10);
        hour.setHeight(10);
        // Keeps the period shown before the drag to check that it flips when the hand passes 12.
        String period = ((Label) field(s, "amPmField")).getText();
        dragHandUp(s, hour, intField(s, "hourCenterX"), intField(s, "hourCenterY"));
        // Checked before the release: the hour reads 12 and the period has already changed while
        // the hand is held.
        assertEquals("12", ((Label) field(s, "hourField")).getText());
        assertFalse("passing 12 flips the period", period.equals(((Label) field(s, "amPmField")).getText()));
        release(s);
        // Dragging the hour hand to the same place again must keep 12.
        dragHandUp(s, hour, intField(s, "hourCenterX"), intField(s, "hourCenterY"));
        release(s);
        assertEquals("12", ((Label) field(s, "hourField")).getText());
        Emulator.menu(s, "OK");
        assertEquals(12, intField(s, "hour"));
    }

    @Test
    public void aPickerShowsTheSelectedItemBetweenItsNeighboursAndADragOnItMovesTheSelection() {
        Vector items = new Vector();
        for (int i = 0; i < 10; i++) {
            items.addElement(String.valueOf(i));
        }
        final PickerList picker = new PickerList(items);
        final Screen s = show(picker);
        // The picker's first three children are the previous, selected and next labels.
        final Label previous = (Label) picker.getComponentAt(0);
        final Label selected = (Label) picker.getComponentAt(1);
        final Label next = (Label) picker.getComponentAt(2);
        Emulator.onEdt(new Runnable() {
            public void run() {
                // Selecting index 3 must fill the neighbours with 2 and 4.
                picker.setSelectedIndex(3);
            }
        });
        assertEquals("3", picker.getSelectedItem());
        assertEquals("2", previous.getText());
        assertEquals("3", selected.getText());
        assertEquals("4", next.getText());
        // dragging up on the selected row shows the next item, between both neighbours
        Emulator.onEdt(new Runnable() {
            public void run() {
                int x = selected.getAbsoluteX() + 5;
                int y = selected.getAbsoluteY() + selected.getHeight() / 2;
                s.pointerPressed(x, y);
                // A 12-pixel drag upward on the selected row moves the selection one item on, to
                // 4, and shifts the three labels to 3 4 5.
                s.pointerDragged(x, y - 12);
            }
        });
        assertEquals("4", picker.getSelectedItem());
        assertEquals("3 4 5", previous.getText() + " " + selected.getText() + " " + next.getText());
        assertTrue(previous.isVisible() && next.isVisible());
        release(s);
        // While the finger is down both neighbours are visible; after the release they are hidden.
        assertFalse("released, the neighbours hide", previous.isVisible() || next.isVisible());
        // selectItem returns the index of the item it finds; at the last item the previous label
        // shows 8, and the next label is not checked.
        assertEquals(9, picker.selectItem("9"));
        assertEquals("8 9", previous.getText() + " " + selected.getText());
    }
}
