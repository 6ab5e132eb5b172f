package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.File;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

import com.norritro.eskimi.Main;
import com.norritro.eskimi.SessionStore;

/**
 * The chat connection against Prosody (started with the README's start.sh, the account made with
 * prosodyctl): a user logging in the way the home screen does it (MainScreen's background
 * ChatLoginTask) with a wrong password ends offline.
 */
public class XmppStreamTest {
    static final String HOST = "im.social.example";
    static final String BOB = "xb" + (System.currentTimeMillis() % 100000);
    static File root;

    @AfterClass
    public static void stopServers() throws Exception {
        Emulator.stopServers();
    }

    @BeforeClass
    public static void startServersAndProgram() throws Exception {
        root = new File("start.sh").exists() ? new File(".") : new File("..");
        String run = Emulator.startServers();
        run(new String[] {"runuser", "-u", "prosody", "--", "env", "PROSODY_DATA=" + run + "/prosody", "prosodyctl",
                "--config", run + "/prosody.cfg.lua", "register", BOB, HOST, "pw-" + BOB});
        if (Main.getInstance() == null) {
            Emulator.start();
            // The start ends on its update screen; the program logs in to chat only after it.
            DisplayTest.updateScreen();
        }
    }

    static void run(String[] command) throws Exception {
        ProcessBuilder pb = new ProcessBuilder(command).directory(root).inheritIO();
        assertEquals("exit code of " + command[0], 0, pb.start().waitFor());
    }

    /** Logs in as the home screen does (its background ChatLoginTask). */
    static void logIn(String user, String password) throws Exception {
        SessionStore.getInstance().setLoginCredentials(user, password);
        if (MainScreen.getInstance() == null) {
            Emulator.onEdt(new Runnable() {
                public void run() {
                    new MainScreen(Main.getInstance());
                }
            });
        } else {
            MainScreen.getInstance().startBackgroundLoad();
        }
    }

    /** Waits until the "DISCONNECTED" dialog is shown. */
    static boolean waitDisconnectedAlert() throws Exception {
        long end = System.currentTimeMillis() + 15000;
        while (System.currentTimeMillis() < end) {
            Screen s = Dispatcher.getInstance().getCurrent();
            if (s != null && "DISCONNECTED".equals(s.getTitle())) {
                return true;
            }
            Thread.sleep(20);
        }
        return false;
    }

    @Test
    public void wrongPasswordEndsOffline() throws Exception {
        Main.getInstance().disconnectChat();
        logIn(BOB, "not-" + BOB);
        assertTrue("the disconnected alert", waitDisconnectedAlert());
        assertEquals(0, Main.getInstance().internal_state);
        assertFalse(Settings.connecting);
    }
}
