package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import java.io.File;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

import com.norritro.eskimi.Main;
import com.norritro.eskimi.SessionStore;

/**
 * The chat connection against Prosody (started with the README's start.sh, accounts made with
 * prosodyctl): users log in the way the home screen does it (MainScreen's background ChatLoginTask),
 * a message sent from one conversation reaches the other user's conversation, and a wrong password
 * ends offline.
 */
public class XmppStreamTest {
    static final String HOST = "im.social.example";
    static final String ALICE = "xa" + (System.currentTimeMillis() % 100000);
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
        String[] users = {ALICE, BOB};
        for (int i = 0; i < users.length; i++) {
            run(new String[] {"runuser", "-u", "prosody", "--", "env", "PROSODY_DATA=" + run + "/prosody", "prosodyctl",
                    "--config", run + "/prosody.cfg.lua", "register", users[i], HOST, "pw-" + users[i]});
        }
        if (Main.getInstance() == null) {
            Emulator.start();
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

    static boolean waitOnline(String user) throws Exception {
        long end = System.currentTimeMillis() + 15000;
        while (System.currentTimeMillis() < end) {
            if (Main.getInstance().internal_state == 1 && Settings.account.getNode().equals(user) && !Settings.connecting) {
                return true;
            }
            Thread.sleep(50);
        }
        return false;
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

    static SearchFilter conversationWith(String user) {
        for (int i = 0; i < Settings.accounts.size(); i++) {
            SearchFilter c = (SearchFilter) Settings.accounts.elementAt(i);
            if (c.jid.equals(user + "@" + HOST)) {
                return c;
            }
        }
        return null;
    }

    @Test
    public void messageFromOneUserReachesTheOthersConversation() throws Exception {
        logIn(ALICE, "pw-" + ALICE);
        assertTrue("alice online", waitOnline(ALICE));
        // what PeopleScreen.openChat and PrivateChatView.sendMessage do
        JabberId bob = new JabberId(BOB + "@" + HOST);
        RosterEntry.sendRosterSet(bob, true);
        Main.getInstance().currentConversation = new XmppMessageSender(bob, "chat", "");
        Settings.accounts.addElement(Main.getInstance().currentConversation);
        ((AbstractChatMessage) Main.getInstance().currentConversation).addMessage(new UrlEncoder("", "hi <b> & \u00e9 \ud83d\ude00"));
        Main.getInstance().disconnectChat();
        assertEquals(0, Main.getInstance().internal_state);

        Main.getInstance().currentConversation = null;
        logIn(BOB, "pw-" + BOB);
        assertTrue("bob online", waitOnline(BOB));
        SearchFilter fromAlice = null;
        long end = System.currentTimeMillis() + 10000;
        while (fromAlice == null && System.currentTimeMillis() < end) {
            Thread.sleep(50);
            fromAlice = conversationWith(ALICE);
        }
        assertNotNull("a conversation with alice", fromAlice);
        assertEquals(1, fromAlice.listeners.size());
        UrlEncoder message = (UrlEncoder) fromAlice.listeners.elementAt(0);
        assertEquals("hi <b> & \u00e9 \ud83d\ude00", message.text);
        assertTrue(message.from, message.from.startsWith(ALICE + "@" + HOST));
        Main.getInstance().disconnectChat();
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
