package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.nio.file.Files;
import java.util.Vector;

import javax.microedition.lcdui.Canvas;

import org.junit.BeforeClass;
import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runners.MethodSorters;

/**
 * The display and its event thread, with the program running on MicroEmulator: the start-up
 * screens (an update offered, the exit confirmation), where posted tasks run, keys that scroll a screen.
 */
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
public class DisplayTest {

    /** The API stand-in serves a JAD newer than the program's to the update check. */
    @BeforeClass
    public static void startProgram() throws Exception {
        // The JAD holds only a version line, which the update check compares, so the offer appears
        // only if 1.1 reads as newer than the program's own version.
        File jad = File.createTempFile("newer", ".jad");
        Files.write(jad.toPath(), "MIDlet-Version: 1.1\n".getBytes("UTF-8"));
        // If ports 80 or 443 are already taken, startStandIn starts nothing and whatever listens
        // there answers the update check.
        Emulator.startStandIn(jad);
        Emulator.start();
    }

    /** The update screen the start-up shows, once it has. */
    static UpdateScreen updateScreen() throws Exception {
        // Scans the whole history, not just the current screen, for up to 400 rounds of 50 ms,
        // about 20 s, so the offer is found even after another screen has replaced it.
        for (int i = 0; i < 400; i++) {
            Vector history = Emulator.history();
            for (int j = 0; j < history.size(); j++) {
                if (history.elementAt(j) instanceof UpdateScreen) {
                    // Lets the tasks already posted to the event thread run, so the screen's
                    // components are in place before a test reads them.
                    Emulator.sync();
                    return (UpdateScreen) history.elementAt(j);
                }
            }
            Thread.sleep(50);
        }
        throw new AssertionError("no update screen; current " + Emulator.current());
    }

    @Test(timeout = 30000)
    public void aNewerServedVersionIsOfferedAsAnUpdate() throws Exception {
        UpdateScreen update = updateScreen();
        // With null text, find returns the first TextItem in depth-first order, which must be the
        // offer's text.
        String offer = ((TextItem) Emulator.find(update, TextItem.class, null)).getText();
        assertTrue(offer, offer.startsWith("New version of ") && offer.endsWith(" is available. Do you want to update?"));
        assertNotNull(Emulator.find(update, Button.class, "Update"));
        assertNotNull(Emulator.find(update, Button.class, "Update later"));
    }

    /** Back on the update offer asks before exiting; No keeps the program on that screen. */
    @Test(timeout = 30000)
    public void backOnTheUpdateOfferAsksBeforeExiting() throws Exception {
        UpdateScreen update = updateScreen();
        Emulator.menu(update, "Back");
        // answerAlert returns only once the device has stopped showing the alert, so the waitFor
        // below sees the screen the answer led to.
        String asked = Emulator.answerAlert("No");
        assertTrue(asked, asked.startsWith("Exit "));
        // assertSame requires the very same instance, not a newly built update screen.
        assertSame(update, Emulator.waitFor(UpdateScreen.class, 5000));
    }

    @Test(timeout = 20000)
    public void startShowsTheSplashScreenForTwoSecondsThenTheUpdateCheck() throws Exception {
        Vector history = Emulator.history();
        long end = System.currentTimeMillis() + 10000;
        while (history.size() < 2 && System.currentTimeMillis() < end) {
            Thread.sleep(10);
        }
        assertTrue("first screen: " + history.elementAt(0), history.elementAt(0) instanceof SplashScreen);
        assertTrue("second screen: " + history.elementAt(1), history.elementAt(1) instanceof UpdateCheckForm);
        // shownAt gives when the recorder, polling about every millisecond, first saw each screen;
        // the 1500 ms bound leaves slack below the two seconds in the name.
        assertTrue(Emulator.shownAt(1) - Emulator.shownAt(0) > 1500);
    }

    @Test(timeout = 10000)
    public void tasksPostedFromAnotherThreadRunOnTheEventThreadInOrder() throws Exception {
        final Vector ran = new Vector();
        final Dispatcher d = Dispatcher.getInstance();
        // Each task must be handed to the event thread, and one run elsewhere records null, so a
        // wrong result reads like "[null, null, null]".
        assertFalse(d.isEdt());
        for (int i = 0; i < 3; i++) {
            final Integer n = new Integer(i);
            d.callSerially(new Runnable() {
                public void run() {
                    ran.addElement(d.isEdt() ? n : null);
                }
            });
        }
        long end = System.currentTimeMillis() + 5000;
        while (ran.size() < 3 && System.currentTimeMillis() < end) {
            Thread.sleep(10);
        }
        assertEquals("[0, 1, 2]", ran.toString());
    }

    @Test(timeout = 10000)
    public void callSeriallyAndWaitReturnsOnlyWhenTheTaskIsDone() {
        final boolean[] done = new boolean[1];
        // The 200 ms sleep makes an early return visible, because done[0] is still false if the
        // call returns before the task ends.
        Dispatcher.getInstance().callSeriallyAndWait(new Runnable() {
            public void run() {
                try {
                    Thread.sleep(200);
                } catch (InterruptedException e) {
                }
                done[0] = Dispatcher.getInstance().isEdt();
            }
        });
        assertTrue(done[0]);
    }

    @Test(timeout = 10000)
    public void callSeriallyAndWaitOnTheEventThreadRunsAtOnce() {
        final Vector order = new Vector();
        // onEdt already runs this on the event thread, so the nested call must run its task
        // inline, or the order would read "[after, inner]".
        Emulator.onEdt(new Runnable() {
            public void run() {
                Dispatcher.getInstance().callSeriallyAndWait(new Runnable() {
                    public void run() {
                        order.addElement("inner");
                    }
                });
                order.addElement("after");
            }
        });
        assertEquals("[inner, after]", order.toString());
    }

    @Test(timeout = 30000)
    public void upAndDownScrollAScreenWithNothingFocusable() throws Exception {
        Emulator.idle(1000, 15000);
        Screen screen = new Screen("Help");
        // Forty labels overflow the screen, and labels take no focus, so the keys can only scroll
        // the content.
        for (int i = 0; i < 40; i++) {
            screen.addComponent(new Label("line " + i));
        }
        show(screen);
        int down = Dispatcher.getInstance().getDisplay().canvas.getKeyCode(Canvas.DOWN);
        int up = Dispatcher.getInstance().getDisplay().canvas.getKeyCode(Canvas.UP);
        Container content = screen.getContentPane();
        // The device delivers these keys on its own thread, so the scroll is read only through
        // settled.
        Emulator.display().keyPressed(down);
        Emulator.display().keyReleased(down);
        Emulator.display().keyPressed(down);
        Emulator.display().keyReleased(down);
        int scrolled = settled(content);
        assertTrue("scrolled down: " + scrolled, scrolled > 0);
        Emulator.display().keyPressed(up);
        Emulator.display().keyReleased(up);
        assertTrue(settled(content) < scrolled);
    }

    /** The container's scroll once the keys sent (which the host delivers on its own thread) have been handled. */
    private static int settled(Container c) throws Exception {
        int last = -1;
        // Stops once two readings taken 100 ms apart agree, or after 20 rounds (about 2 s), and
        // returns the last reading.
        for (int i = 0; i < 20 && c.getScrollY() != last; i++) {
            last = c.getScrollY();
            Thread.sleep(100);
            Emulator.sync();
        }
        return last;
    }

    private static void show(final Screen screen) {
        Emulator.show(screen);
        assertSame(screen, Emulator.current());
    }
}
