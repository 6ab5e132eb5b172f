package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import java.util.Vector;

import javax.microedition.lcdui.Canvas;

import org.junit.BeforeClass;
import org.junit.Test;

/**
 * The display and its event thread, with the program running on MicroEmulator: the start-up
 * screens, where posted tasks run, soft-key commands and Back.
 */
public class DisplayTest {

    @BeforeClass
    public static void startProgram() throws Exception {
        Emulator.start();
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
        assertTrue(Emulator.shownAt(1) - Emulator.shownAt(0) > 1500);
    }

    @Test(timeout = 10000)
    public void tasksPostedFromAnotherThreadRunOnTheEventThreadInOrder() throws Exception {
        final Vector ran = new Vector();
        final Dispatcher d = Dispatcher.getInstance();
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
    public void aSoftKeyCommandReachesTheListenerOfItsScreen() throws Exception {
        Emulator.idle(1000, 15000);
        final MenuItem ping = new MenuItem("Ping");
        final Screen screen = new Screen("Commands");
        screen.addCommand(ping);
        final Vector received = new Vector();
        screen.addCommandListener(new ActionListener() {
            public void onEvent(Response evt) {
                received.addElement(evt.getRecord());
            }
        });
        show(screen);
        Emulator.command("Ping");
        Emulator.sync();
        assertEquals(1, received.size());
        assertSame(ping, received.elementAt(0));
    }

    @Test(timeout = 30000)
    public void backOnAScreenShowsItsParent() throws Exception {
        Emulator.idle(1000, 15000);
        final MessageScreen parent = new MessageScreen("Parent", null) {
        };
        MessageScreen child = new MessageScreen("Child", parent) {
        };
        child.addCommand(child.backItem);
        child.setBackCommand(child.backItem);
        show(parent);
        show(child);
        Emulator.command("Back");
        assertSame(parent, Emulator.waitFor(parent.getClass(), 5000));
    }

    @Test(timeout = 30000)
    public void upAndDownScrollAScreenWithNothingFocusable() throws Exception {
        Emulator.idle(1000, 15000);
        Screen screen = new Screen("Help");
        screen.setScrollable(true);
        for (int i = 0; i < 40; i++) {
            screen.addComponent(new Label("line " + i));
        }
        show(screen);
        int down = Dispatcher.getInstance().getDisplay().previousScreen.getKeyCode(Canvas.DOWN);
        int up = Dispatcher.getInstance().getDisplay().previousScreen.getKeyCode(Canvas.UP);
        Container content = screen.getContentPane();
        Emulator.display().keyPressed(down);
        Emulator.display().keyReleased(down);
        Emulator.display().keyPressed(down);
        Emulator.display().keyReleased(down);
        Emulator.sync();
        int scrolled = content.getScrollY();
        assertTrue("scrolled down: " + scrolled, scrolled > 0);
        Emulator.display().keyPressed(up);
        Emulator.display().keyReleased(up);
        Emulator.sync();
        assertTrue(content.getScrollY() < scrolled);
    }

    private static void show(final Screen screen) {
        Emulator.show(screen);
        assertSame(screen, Emulator.current());
    }
}
