package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.InputStream;
import java.io.OutputStream;
import java.lang.reflect.Field;
import java.net.Socket;

import javax.microedition.lcdui.Alert;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

import com.norritro.eskimi.Main;
import com.norritro.eskimi.SessionStore;

/**
 * Private messages and chat rooms on MicroEmulator against the README's servers (start.sh --servers:
 * Prosody and the API stand-in on one SQLite file). The program is logged in as one user; the other
 * user is a plain XMPP connection made here, logged in the way the program logs in.
 */
public class ChatJobsTest {
    static final String HOST = "im.social.example";
    static final String RUN = String.valueOf(System.currentTimeMillis() % 1000000);
    static final String PASS = "secret1";

    @AfterClass
    public static void stopServers() throws Exception {
        Emulator.stopServers();
    }

    @BeforeClass
    public static void start() throws Exception {
        Emulator.startServers();
        a = user("ca");
        Emulator.start();
        Emulator.idle(1500, 15000);
        signIn(a);
    }

    /** The program's user, logged in once for all the jobs. */
    static String[] a;

    // ---- users ------------------------------------------------------------------------------

    /** Registers name+RUN through the stand-in; returns {nick, access token, refresh token, id}. */
    static String[] user(String name) throws Exception {
        Emulator.User u = Emulator.register(name + RUN, PASS, "female", "1990-4-5");
        return new String[] {u.nick, u.access, u.refresh, u.id};
    }

    /** Logs the program in as the user: the tokens a login stores, then the home screen's chat login. */
    static void signIn(String[] u) throws Exception {
        SessionStore.getInstance().setSessionDetails(u[0], PASS, u[1], u[2]);
        Emulator.onEdt(new Runnable() {
            public void run() {
                if (MainScreen.getInstance() == null) {
                    new MainScreen(Main.getInstance());
                } else {
                    MainScreen.getInstance().startBackgroundLoad();
                }
            }
        });
        final String nick = u[0];
        waitUntil("online as " + nick, new Check() {
            public boolean ok() {
                return Main.getInstance().internal_state == 1 && !Settings.connecting && Settings.account.getNode().equals(nick);
            }
        });
    }

    /** The other user: a chat connection logged in as the program logs in. */
    static final class Peer {
        final Socket socket;
        final InputStream in;
        final OutputStream out;
        final StringBuffer read = new StringBuffer();

        Peer(String nick) throws Exception {
            socket = new Socket(HOST, 5222);
            socket.setSoTimeout(15000);
            in = socket.getInputStream();
            out = socket.getOutputStream();
            send("<?xml version='1.0'?><stream:stream to='" + HOST + "' xmlns='jabber:client'"
                    + " xmlns:stream='http://etherx.jabber.org/streams'>");
            send("<iq type='set' id='s2'><query xmlns='jabber:iq:auth'><username>" + nick + "</username><password>" + PASS
                    + "</password><resource>pda</resource></query></iq>");
            readUntil("id='s2'");
            send("<presence/>");
        }

        void send(String xml) throws Exception {
            out.write(xml.getBytes("UTF-8"));
            out.flush();
        }

        /** Reads until the text has arrived; returns everything read so far. */
        String readUntil(String text) throws Exception {
            byte[] buf = new byte[4096];
            for (int n; read.toString().indexOf(text) < 0 && (n = in.read(buf)) > 0;) {
                read.append(new String(buf, 0, n, "UTF-8"));
            }
            assertTrue("received " + text + " in " + read, read.toString().indexOf(text) >= 0);
            return read.toString();
        }
    }

    static SearchFilter conversationWith(String nick) {
        for (int i = 0; i < Settings.accounts.size(); i++) {
            SearchFilter c = (SearchFilter) Settings.accounts.elementAt(i);
            if (c.jid.equals(nick + "@" + HOST)) {
                return c;
            }
        }
        return null;
    }

    // ---- waiting and reading the screens -----------------------------------------------------

    interface Check {
        boolean ok() throws Exception;
    }

    static void waitUntil(String what, Check check) throws Exception {
        long end = System.currentTimeMillis() + 20000;
        while (!check.ok()) {
            assertTrue("timed out waiting: " + what, System.currentTimeMillis() < end);
            Thread.sleep(50);
        }
    }

    /** True when the component is painted: it and every container up to the current screen are visible. */
    static boolean onScreen(Component c) {
        for (; c != null && c.isVisible(); c = c.getParent()) {
            if (c == Dispatcher.getInstance().getCurrent()) {
                return true;
            }
        }
        return false;
    }

    /** The inbox row of the contact, or null. */
    static ResultViewItem inboxRow(PrivateChatsPage inbox, String nick) throws Exception {
        Field contact = ResultViewItem.class.getDeclaredField("contact");
        contact.setAccessible(true);
        Container rows = PrivateChatsPage.getChatsContainer(inbox);
        for (int i = 0; i < rows.getComponentCount(); i++) {
            if (nick.equals(((ContactInfo2) contact.get(rows.getComponentAt(i))).getName())) {
                return (ResultViewItem) rows.getComponentAt(i);
            }
        }
        return null;
    }

    /** The messages shown in a private conversation, as "sender: text" lines. */
    static String shown(Container list) throws Exception {
        Field chat = PrivateChatListItem.class.getDeclaredField("chat");
        chat.setAccessible(true);
        StringBuffer b = new StringBuffer();
        for (int i = 0; i < list.getComponentCount(); i++) {
            ChatMessage m = (ChatMessage) chat.get(list.getComponentAt(i));
            b.append(m.getSenderNick()).append(": ").append(m.getText()).append('\n');
        }
        return b.toString();
    }

    // ---- the jobs ----------------------------------------------------------------------------

    @Test
    public void privateMessagesInboxHistorySendAndReceive() throws Exception {
        final String[] b = user("pb");
        Peer peer = new Peer(b[0]);
        peer.send("<message type='chat' to='" + a[0] + "@" + HOST + "'><body>Hello from b :)</body></message>");
        waitUntil("b's message archived", new Check() {
            public boolean ok() {
                return conversationWith(b[0]) != null;
            }
        });

        // The inbox (home item 0) lists the contact who wrote.
        Emulator.onEdt(new Runnable() {
            public void run() {
                MainScreen.getInstance().showProfileScreen();
            }
        });
        final PrivateChatsPage inbox = (PrivateChatsPage) Emulator.waitFor(PrivateChatsPage.class, 10000);
        final ResultViewItem[] row = new ResultViewItem[1];
        waitUntil("b's inbox row", new Check() {
            public boolean ok() throws Exception {
                return (row[0] = inboxRow(inbox, b[0])) != null;
            }
        });

        // Opening it shows the history and makes b the current chat.
        Emulator.onEdt(new Runnable() {
            public void run() {
                row[0].onEvent(null);
            }
        });
        final PrivateChatScreen chat = (PrivateChatScreen) Emulator.waitFor(PrivateChatScreen.class, 10000);
        waitUntil("the history", new Check() {
            public boolean ok() throws Exception {
                return shown(PrivateChatScreen.getMessageList(chat)).indexOf("Hello from b :)") >= 0
                        && onScreen(PrivateChatScreen.getMessageList(chat));
            }
        });
        assertEquals(3, Main.getInstance().internal_state);
        assertEquals(b[0] + "@" + HOST, Main.getInstance().currentjid.getBareJid());

        // A typed text sent with the send button beside the input reaches b over XMPP and is echoed in the list.
        Emulator.type(PrivateChatScreen.getInputField(chat), "Reply from a");
        Emulator.touch(chat, chat.getInputPanel().getSendButton());
        peer.readUntil("Reply from a");
        waitUntil("the echo", new Check() {
            public boolean ok() throws Exception {
                return shown(PrivateChatScreen.getMessageList(chat)).indexOf("Reply from a") >= 0;
            }
        });

        // b's answer appears in the open conversation while it is open.
        peer.send("<message type='chat' to='" + a[0] + "@" + HOST + "'><body>Live answer</body></message>");
        waitUntil("the live message", new Check() {
            public boolean ok() throws Exception {
                return shown(PrivateChatScreen.getMessageList(chat)).indexOf("Live answer") >= 0;
            }
        });
        peer.socket.close();

        // Back to the inbox and in again: the history holds both sides, in order.
        Emulator.command("Back");
        final PrivateChatsPage again = (PrivateChatsPage) Emulator.waitFor(PrivateChatsPage.class, 10000);
        waitUntil("b's inbox row again", new Check() {
            public boolean ok() throws Exception {
                return (row[0] = inboxRow(again, b[0])) != null;
            }
        });
        Emulator.onEdt(new Runnable() {
            public void run() {
                row[0].onEvent(null);
            }
        });
        final PrivateChatScreen reopened = (PrivateChatScreen) Emulator.waitFor(PrivateChatScreen.class, 10000);
        final String order = b[0] + ": Hello from b :)\n" + a[0] + ": Reply from a\n" + b[0] + ": Live answer\n";
        waitUntil("the whole history", new Check() {
            public boolean ok() throws Exception {
                return reopened != chat && shown(PrivateChatScreen.getMessageList(reopened)).equals(order);
            }
        });
    }

    @Test
    public void aChatOpenedFromAPeopleListShowsHistorySendsAndReceives() throws Exception {
        final String[] b = user("vb");
        Peer peer = new Peer(b[0]);
        peer.send("<message type='chat' to='" + a[0] + "@" + HOST + "'><body>Hi from the list</body></message>");
        waitUntil("b's message archived", new Check() {
            public boolean ok() {
                return conversationWith(b[0]) != null;
            }
        });
        final UserProfile person = UserProfile.parseProfile(new JsonObject("{\"id\":\"" + b[3] + "\",\"nick\":\"" + b[0]
                + "\",\"jid\":\"" + b[0] + "@" + HOST + "\",\"friend\":\"0\"}"));

        // The "Chat" option of a people list.
        Emulator.onEdt(new Runnable() {
            public void run() {
                PeopleScreen.openChat(MainScreen.getInstance(), person);
            }
        });
        final PrivateChatView view = (PrivateChatView) Emulator.waitFor(PrivateChatView.class, 10000);
        waitUntil("the history", new Check() {
            public boolean ok() throws Exception {
                return shown(PrivateChatView.getMessageContainer(view)).indexOf("Hi from the list") >= 0
                        && onScreen(PrivateChatView.getMessageContainer(view));
            }
        });
        Emulator.type(PrivateChatView.getMessageInput(view), "Back at you");
        Emulator.touch(view, view.getInputPanel().getSendButton());
        peer.readUntil("Back at you");
        peer.send("<message type='chat' to='" + a[0] + "@" + HOST + "'><body>Live again</body></message>");
        waitUntil("the live message", new Check() {
            public boolean ok() throws Exception {
                return shown(PrivateChatView.getMessageContainer(view)).indexOf("Live again") >= 0;
            }
        });
        peer.socket.close();
    }

    @Test
    public void aPublicRoomIsEnteredFromItsCategory() throws Exception {
        final String[] b = user("rb");
        Peer peer = new Peer(b[0]);
        final String lobby = "lobby" + RUN + "@conference." + HOST;
        peer.send("<presence to='" + lobby + "/" + b[0] + "'><x xmlns='http://jabber.org/protocol/muc'/></presence>");
        peer.readUntil("status code='110'");
        // Its owner saves its configuration, which stores the room where the API reads it.
        peer.send("<iq type='set' id='cfg' to='" + lobby + "'><query xmlns='http://jabber.org/protocol/muc#owner'>"
                + "<x xmlns='jabber:x:data' type='submit'/></query></iq>");
        peer.readUntil("id='cfg'");

        // Home item 2: the categories, then the rooms of the first one.
        Emulator.onEdt(new Runnable() {
            public void run() {
                new ChatScreen2(MainScreen.getInstance()).resetView();
            }
        });
        final ChatScreen2 categories = (ChatScreen2) Emulator.waitFor(ChatScreen2.class, 10000);
        waitUntil("a category", new Check() {
            public boolean ok() {
                return ChatScreen2.getMessageContainer(categories).getComponentCount() > 0
                        && onScreen(ChatScreen2.getMessageContainer(categories));
            }
        });
        Emulator.onEdt(new Runnable() {
            public void run() {
                ((ChatCategoryItem) ChatScreen2.getMessageContainer(categories).getComponentAt(0)).onEvent(null);
            }
        });
        final ChatScreen rooms = (ChatScreen) Emulator.waitFor(ChatScreen.class, 10000);
        final Field item = ChatRoomItem.class.getDeclaredField("item");
        item.setAccessible(true);
        final ChatRoomItem[] row = new ChatRoomItem[1];
        waitUntil("the room in its category", new Check() {
            public boolean ok() throws Exception {
                for (int i = 0; i < rooms.container.getComponentCount(); i++) {
                    Component c = rooms.container.getComponentAt(i);
                    if (c instanceof ChatRoomItem && ((UserInfo) item.get(c)).getJid().equals(lobby)) {
                        row[0] = (ChatRoomItem) c;
                    }
                }
                return row[0] != null;
            }
        });

        // Picking it enters the room.
        Emulator.onEdt(new Runnable() {
            public void run() {
                row[0].onEvent(null);
            }
        });
        waitUntil("the room open", new Check() {
            public boolean ok() {
                return Main.getInstance().currentConversation != null && lobby.equals(Main.getInstance().currentConversation.jid)
                        && Dispatcher.getInstance().getCurrent() instanceof MenuScreen;
            }
        });
        peer.readUntil(lobby + "/" + a[0] + "'");
        peer.socket.close();
    }

    /** "Chat" from a person's menu in the people list opens the conversation with that person. */
    @Test
    public void chatChosenFromAPersonsMenuOpensTheirConversation() throws Exception {
        final String[] b = user("mb");
        new java.net.URL("http://api.social.example/v1/profile/stats?access_token=" + b[1]).openStream().close();
        PeopleScreen people = PeopleJobsTest.shownPeople(b[0]);
        PeopleJobsTest.pickFromMenu(people, b[0], "Chat");
        PrivateChatView view = (PrivateChatView) Emulator.waitFor(PrivateChatView.class, 10000);
        assertEquals(b[0], view.getTitle());
        assertEquals(b[0] + "@" + HOST, Main.getInstance().currentjid.getBareJid());
    }

    /** A friend request shows in the inbox as a message from its sender, which offers Accept and Reject. */
    @Test
    public void friendRequestsAreAcceptedAndRejectedFromTheirMessage() throws Exception {
        String[] b = user("fb");
        String[] c = user("fc");
        Emulator.post("http://api.chatservice.example/v1/groups/friends/request?", "access_token=" + b[1] + "&friend_id=" + a[3]);
        Emulator.post("http://api.chatservice.example/v1/groups/friends/request?", "access_token=" + c[1] + "&friend_id=" + a[3]);
        assertEquals("Friend request confirm sent.", answerFriendRequest(b[0], "Accept"));
        assertEquals("Friend request declined.", answerFriendRequest(c[0], "Reject"));
        String friends = new String(PhotoTest.read(new java.net.URL("http://api.social.example/v1/groups/friends?access_token="
                + SessionStore.getInstance().getAccessToken()).openStream()), "UTF-8");
        assertTrue(friends, friends.indexOf(b[0]) >= 0 && friends.indexOf(c[0]) < 0);
    }

    /** Opens the sender's conversation from the inbox, chooses its request message and answers it; returns the outcome. */
    static String answerFriendRequest(String sender, String answer) throws Exception {
        Emulator.onEdt(new Runnable() {
            public void run() {
                MainScreen.getInstance().showProfileScreen();
            }
        });
        final PrivateChatsPage inbox = (PrivateChatsPage) Emulator.waitFor(PrivateChatsPage.class, 10000);
        final ResultViewItem[] row = new ResultViewItem[1];
        final String nick = sender;
        waitUntil("the sender's inbox row", new Check() {
            public boolean ok() throws Exception {
                return (row[0] = inboxRow(inbox, nick)) != null;
            }
        });
        Emulator.fire(inbox, row[0]);
        final PrivateChatScreen chat = (PrivateChatScreen) Emulator.waitFor(PrivateChatScreen.class, 10000);
        waitUntil("the request message", new Check() {
            public boolean ok() throws Exception {
                return PrivateChatScreen.getMessageList(chat).getComponentCount() > 0;
            }
        });
        Emulator.fire(chat, PrivateChatScreen.getMessageList(chat).getComponentAt(0));
        final String asked = "You have friend request from " + sender;
        assertEquals(asked, Emulator.answerAlert(answer));
        waitUntil("the outcome in place of the question", new Check() {
            public boolean ok() {
                Object shown = Emulator.display().getCurrent();
                return !(shown instanceof Alert && asked.equals(((Alert) shown).getString()));
            }
        });
        return Emulator.alert(10000);
    }
}
