package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import java.lang.reflect.Constructor;

import javax.microedition.lcdui.Canvas;

import org.junit.BeforeClass;
import org.junit.Test;

import com.norritro.eskimi.Main;
import com.norritro.eskimi.SessionStore;
import com.norritro.eskimi.ClientSessionStore;

/**
 * Profile & Settings jobs that need no server, run on MicroEmulator: the list opens the chosen
 * item, and the sound alert chosen in Settings is kept when the record store is read again.
 */
public class SettingsJobsTest {

    @BeforeClass
    public static void start() throws Exception {
        Emulator.start();
        // The start-up screens come first.
        Emulator.idle(1500, 15000);
    }

    /** A SessionStore read afresh from the "session" record store, as after a restart. */
    private static SessionStore reloadedSession() throws Exception {
        Constructor c = SessionStore.class.getDeclaredConstructor(new Class[0]);
        c.setAccessible(true);
        return (SessionStore) c.newInstance(new Object[0]);
    }

    /** A ClientSessionStore read afresh from the "client_session" record store, as at the next start. */
    private static ClientSessionStore reloadedAccount() throws Exception {
        Constructor c = ClientSessionStore.class.getDeclaredConstructor(new Class[0]);
        c.setAccessible(true);
        return (ClientSessionStore) c.newInstance(new Object[0]);
    }

    private static RadioItem radio(MessageScreen screen, String text) {
        for (int i = 0; i < screen.container.getComponentCount(); i++) {
            Component c = screen.container.getComponentAt(i);
            if (c instanceof RadioItem && text.equals(((RadioItem) c).getText())) {
                return (RadioItem) c;
            }
        }
        throw new AssertionError("no radio " + text);
    }

    /** Picks the item of the Profile & Settings list with keys, the way the user does. */
    private static void choose(final ProfileSettingsScreen screen, final int index) throws Exception {
        final int fire = Dispatcher.getInstance().getDisplay().canvas.getKeyCode(Canvas.FIRE);
        Emulator.onEdt(new Runnable() {
            public void run() {
                screen.show();
            }
        });
        Emulator.onEdt(new Runnable() {
            public void run() {
                ListView list = ProfileSettingsScreen.getPhotoList(screen);
                list.setSelectedIndex(index);
                list.keyPressed(fire);
                list.keyReleased(fire);
            }
        });
    }

    @Test
    public void soundAlertChoiceIsKeptAcrossRestart() throws Exception {
        ProfileSettingsScreen settings = new ProfileSettingsScreen(Main.getInstance());
        choose(settings, 2);
        SettingsScreen screen = (SettingsScreen) Emulator.waitFor(SettingsScreen.class, 3000);

        Emulator.touch(screen, radio(screen, "Disable"));
        Emulator.command("Save");
        Emulator.idle(200, 2000);
        assertEquals("0", reloadedSession().getAlertFlag());

        Emulator.touch(screen, radio(screen, "Enable"));
        Emulator.command("Back");
        Emulator.waitFor(ProfileSettingsScreen.class, 3000);
        assertEquals("1", reloadedSession().getAlertFlag());
    }

    /**
     * A Select released on the list with no press before it (the device's menu took the press, as
     * when Skip is chosen in Upload photo's prompt) opens no row; pressed and released, it opens one.
     */
    @Test
    public void selectReleasedWithoutItsPressOpensNoRow() throws Exception {
        final ProfileSettingsScreen settings = new ProfileSettingsScreen(Main.getInstance());
        final ListView list = ProfileSettingsScreen.getPhotoList(settings);
        Emulator.show(settings);
        Emulator.onEdt(new Runnable() {
            public void run() {
                list.setSelectedIndex(2);
            }
        });
        assertSame("the list focused", list, settings.getFocused());
        int fire = Dispatcher.getInstance().getDisplay().canvas.getKeyCode(Canvas.FIRE);
        Emulator.display().keyReleased(fire);
        Emulator.idle(500, 3000);
        assertSame(settings, Emulator.current());
        Emulator.display().keyPressed(fire);
        Emulator.display().keyReleased(fire);
        Emulator.waitFor(SettingsScreen.class, 3000);
        Emulator.command("Back");
        Emulator.waitFor(ProfileSettingsScreen.class, 3000);
    }

    /** The guest flag given to markLoggedOut is what the next start reads. */
    @Test
    public void markLoggedOutKeepsTheGuestFlagGiven() throws Exception {
        ClientSessionStore account = ClientSessionStore.getInstance();
        account.markLoggedOut(true);
        assertTrue(reloadedAccount().isGuest());
        account.markLoggedOut(false);
        assertFalse(reloadedAccount().isGuest());
    }
}
