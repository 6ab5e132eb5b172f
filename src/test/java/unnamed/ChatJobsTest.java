package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.InputStream;
import java.io.OutputStream;
import java.lang.reflect.Field;
import java.net.Socket;

import javax.microedition.lcdui.Alert;
import javax.microedition.lcdui.Canvas;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

import com.norritro.eskimi.AppConstants;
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

    static Conversation conversationWith(String nick) {
        for (int i = 0; i < Settings.conversations.size(); i++) {
            Conversation c = (Conversation) Settings.conversations.elementAt(i);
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
            if (nick.equals(((InboxEntry) contact.get(rows.getComponentAt(i))).getName())) {
                return (ResultViewItem) rows.getComponentAt(i);
            }
        }
        return null;
    }

    /** The messages shown in a private conversation, as "sender: text" lines. */
    static String shown(Container list) throws Exception {
        Field chat = PrivateChatListItem.class.getDeclaredField("message");
        chat.setAccessible(true);
        StringBuffer b = new StringBuffer();
        for (int i = 0; i < list.getComponentCount(); i++) {
            ChatMessage m = (ChatMessage) chat.get(list.getComponentAt(i));
            b.append(m.getSenderNick()).append(": ").append(m.getText()).append('\n');
        }
        return b.toString();
    }

    /** True when the list's last row is laid out inside the part of the list on screen. */
    static boolean newestInView(Container list) {
        Component last = list.getComponentAt(list.getComponentCount() - 1);
        int top = last.getAbsoluteY() - list.getAbsoluteY();
        return last.getHeight() > 0 && top >= 0 && top + last.getHeight() <= list.getHeight();
    }

    /** Presses the d-pad key (at most 30 times) until the focus is in the row. */
    static void moveTo(Screen s, int key, Container row) {
        int code = Dispatcher.getInstance().getDisplay().canvas.getKeyCode(key);
        for (int i = 0; i < 30 && !row.contains(s.getFocused()); i++) {
            WidgetsTest.press(s, code);
        }
        assertTrue("the focus in the row", row.contains(s.getFocused()));
    }

    /** The other user writes a conversation of 15 messages, the last one the text. */
    static void fifteen(Peer peer, String text) throws Exception {
        for (int i = 1; i <= 15; i++) {
            peer.send("<message type='chat' to='" + a[0] + "@" + HOST + "'><body>" + (i < 15 ? "Line " + i : text) + "</body></message>");
        }
    }

    // ---- the jobs ----------------------------------------------------------------------------

    @Test
    public void privateMessagesInboxHistorySendAndReceive() throws Exception {
        final String[] b = user("pb");
        Peer peer = new Peer(b[0]);

        // b writes 15 messages while the home screen is shown: its Private messages tile counts them,
        // the count ahead of the name that the narrow tile cuts.
        final MainScreen home = MainScreen.getInstance();
        Emulator.show(home);
        Emulator.sync();
        waitUntil("the counters", new Check() {
            public boolean ok() {
                return MainScreen.getLoadingSpinner(home).getParent() == null;
            }
        });
        final int before = Integer.parseInt(SessionStore.getInstance().getStats().getMessageCount());
        fifteen(peer, "Hello from b :)");
        final ListAdapter tiles = ((ContainerList) MainScreen.getSelectorPanel(home).getComponentAt(0)).getModel();
        waitUntil("the tile's count", new Check() {
            public boolean ok() {
                return ((Label) new MenuTileRenderer().create(null, tiles.getItem(0), 0, false)).getText().equals("(" + (before + 15) + ") Private messages");
            }
        });

        // The inbox (home item 0) lists the contact who wrote.
        Emulator.onEdt(new Runnable() {
            public void run() {
                MainScreen.getInstance().showPrivateChats();
            }
        });
        final PrivateChatsPage inbox = (PrivateChatsPage) Emulator.waitFor(PrivateChatsPage.class, 10000);
        final ResultViewItem[] row = new ResultViewItem[1];
        waitUntil("b's inbox row", new Check() {
            public boolean ok() throws Exception {
                return (row[0] = inboxRow(inbox, b[0])) != null;
            }
        });
        // Unread messages show the row in bold.
        assertEquals(AppConstants.HIGHLIGHT_FONT, Emulator.find(row[0], Label.class, b[0]).getStyle().getFont());
        // d-pad Down from the inbox as shown goes to its first row.
        Emulator.sync();
        WidgetsTest.press(inbox, Dispatcher.getInstance().getDisplay().canvas.getKeyCode(Canvas.DOWN));
        assertTrue("the first row focused", ((Container) PrivateChatsPage.getChatsContainer(inbox).getComponentAt(0)).contains(inbox.getFocused()));

        // Opening it shows the history down to its newest row and makes b the current chat.
        Emulator.onEdt(new Runnable() {
            public void run() {
                row[0].onEvent(null);
            }
        });
        final PrivateChatScreen chat = (PrivateChatScreen) Emulator.waitFor(PrivateChatScreen.class, 10000);
        waitUntil("the history", new Check() {
            public boolean ok() throws Exception {
                return shown(PrivateChatScreen.getMessageList(chat)).endsWith(b[0] + ": Hello from b :)\n")
                        && onScreen(PrivateChatScreen.getMessageList(chat)) && newestInView(PrivateChatScreen.getMessageList(chat));
            }
        });
        assertEquals(3, Main.getInstance().internal_state);
        assertEquals(b[0] + "@" + HOST, Main.getInstance().currentjid.getBareJid());

        // A typed text sent with the send button beside the input reaches b over XMPP, is echoed in the
        // list and leaves the input empty.
        Emulator.type(PrivateChatScreen.getInputField(chat), "Reply from a");
        Emulator.touch(chat, chat.getInputPanel().getSendButton());
        peer.readUntil("Reply from a");
        waitUntil("the echo", new Check() {
            public boolean ok() throws Exception {
                return shown(PrivateChatScreen.getMessageList(chat)).endsWith(a[0] + ": Reply from a\n") && newestInView(PrivateChatScreen.getMessageList(chat));
            }
        });
        assertEquals("", PrivateChatScreen.getInputField(chat).getText());

        // b's answer appears in the open conversation while it is open, under b's nick.
        peer.send("<message type='chat' to='" + a[0] + "@" + HOST + "'><body>Live answer</body></message>");
        waitUntil("the live message", new Check() {
            public boolean ok() throws Exception {
                return shown(PrivateChatScreen.getMessageList(chat)).endsWith(b[0] + ": Live answer\n") && newestInView(PrivateChatScreen.getMessageList(chat));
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
                return reopened != chat && shown(PrivateChatScreen.getMessageList(reopened)).endsWith(order);
            }
        });

        // "View profile" shows b's profile, b's country where the country goes.
        Emulator.command("View profile");
        final UserProfileScreen profile = (UserProfileScreen) Emulator.waitFor(UserProfileScreen.class, 10000);
        assertEquals(b[0], profile.getTitle());
        waitUntil("b's country", new Check() {
            public boolean ok() {
                Component country = Emulator.find(profile, Label.class, "country: ");
                return country != null && ((TextItem) country.getParent().getComponentAt(1)).getText().equals("Latvia");
            }
        });
        Emulator.command("Back");
        Emulator.waitFor(PrivateChatScreen.class, 10000);

        // A photo sent to b is the inbox row's last message, and its preview reads as text.
        Container listBefore = PrivateChatScreen.getMessageList(reopened);
        Emulator.command("Send photo");
        Emulator.waitFor(AppForm.class, 10000);
        Emulator.command("Camera");
        Screen camera = Emulator.waitFor(CameraScreen.class, 10000);
        Emulator.touch(camera, Emulator.find(camera, Button.class, "Capture"));
        Screen preview = Emulator.waitFor(PhotoForm.class, 10000);
        Emulator.touch(preview, Emulator.find(preview, Button.class, "Send"));
        assertEquals("Photo sent.", Emulator.alert(20000));
        reloaded(reopened, listBefore);
        Emulator.command("Back");
        final PrivateChatsPage last = (PrivateChatsPage) Emulator.waitFor(PrivateChatsPage.class, 10000);
        waitUntil("the photo's preview", new Check() {
            public boolean ok() throws Exception {
                return (row[0] = inboxRow(last, b[0])) != null && Emulator.find(row[0], Label.class, "photo") != null;
            }
        });
    }

    @Test
    public void aChatOpenedFromAPeopleListShowsHistorySendsAndReceives() throws Exception {
        final String[] b = user("vb");
        Peer peer = new Peer(b[0]);
        fifteen(peer, "Hi from the list");
        waitUntil("b's messages archived", new Check() {
            public boolean ok() {
                return conversationWith(b[0]) != null && conversationWith(b[0]).listeners.size() == 15;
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
        waitUntil("the history down to its newest row", new Check() {
            public boolean ok() throws Exception {
                return shown(PrivateChatView.getMessageContainer(view)).endsWith("Hi from the list\n")
                        && onScreen(PrivateChatView.getMessageContainer(view)) && newestInView(PrivateChatView.getMessageContainer(view));
            }
        });
        // d-pad Up reaches the first message and d-pad Down the newest, each shown whole.
        Container list = PrivateChatView.getMessageContainer(view);
        moveTo(view, Canvas.UP, (Container) list.getComponentAt(0));
        assertEquals(0, list.getScrollY());
        moveTo(view, Canvas.DOWN, (Container) list.getComponentAt(list.getComponentCount() - 1));
        assertTrue(newestInView(list));
        Emulator.type(PrivateChatView.getMessageInput(view), "Back at you");
        Emulator.touch(view, view.getInputPanel().getSendButton());
        peer.readUntil("Back at you");
        peer.send("<message type='chat' to='" + a[0] + "@" + HOST + "'><body>Live again</body></message>");
        waitUntil("the live message at once, under b's nick", new Check() {
            public boolean ok() throws Exception {
                return shown(PrivateChatView.getMessageContainer(view)).endsWith(b[0] + ": Live again\n") && newestInView(PrivateChatView.getMessageContainer(view));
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
        // Its owner saves its configuration in English, which stores the room where the API reads it.
        peer.send("<iq type='set' id='cfg' to='" + lobby + "'><query xmlns='http://jabber.org/protocol/muc#owner'>"
                + "<x xmlns='jabber:x:data' type='submit'><field var='FORM_TYPE'><value>http://jabber.org/protocol/muc#roomconfig</value></field>"
                + "<field var='muc#roomconfig_lang'><value>en</value></field></x></query></iq>");
        peer.readUntil("id='cfg'");

        // Home item 2: the categories (rooms of other languages may be listed too), then the rooms of English.
        Emulator.onEdt(new Runnable() {
            public void run() {
                new ChatCategoriesScreen(MainScreen.getInstance()).resetView();
            }
        });
        final ChatCategoriesScreen categories = (ChatCategoriesScreen) Emulator.waitFor(ChatCategoriesScreen.class, 10000);
        final Component[] english = new Component[1];
        waitUntil("the category English", new Check() {
            public boolean ok() {
                english[0] = Emulator.find(ChatCategoriesScreen.getCategoryContainer(categories), Label.class, "English");
                return english[0] != null && onScreen(english[0]);
            }
        });
        Emulator.onEdt(new Runnable() {
            public void run() {
                ((ChatCategoryItem) english[0].getParent()).onEvent(null);
            }
        });
        final CategoryRoomsScreen rooms = (CategoryRoomsScreen) Emulator.waitFor(CategoryRoomsScreen.class, 10000);
        final Field item = ChatRoomItem.class.getDeclaredField("item");
        item.setAccessible(true);
        final ChatRoomItem[] row = new ChatRoomItem[1];
        waitUntil("the room in its category", new Check() {
            public boolean ok() throws Exception {
                for (int i = 0; i < rooms.container.getComponentCount(); i++) {
                    Component c = rooms.container.getComponentAt(i);
                    if (c instanceof ChatRoomItem && ((RoomInfo) item.get(c)).getJid().equals(lobby)) {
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
        answerFriendRequest(b[0], "Accept");
        answerFriendRequest(c[0], "Reject");
        // b is a friend; c is not, and c's request is gone (confirming it now is refused).
        String token = SessionStore.getInstance().getToken();
        String friends = new String(PhotoTest.read(new java.net.URL("http://api.social.example/v1/groups/friends?access_token="
                + token).openStream()), "UTF-8");
        assertTrue(friends, friends.indexOf(b[0]) >= 0 && friends.indexOf(c[0]) < 0);
        String again = Emulator.post("http://api.social.example/v1/groups/friends/confirm?", "access_token=" + token + "&friend_id=" + c[3]);
        assertTrue(again, again.indexOf("no_friend_request") >= 0);
    }

    /** Waits (at most 5 s) until the chat, whose list was before, has loaded its conversation again after an action. */
    static void reloaded(PrivateChatScreen chat, Container before) throws Exception {
        for (int i = 0; i < 100; i++) {
            Container list = PrivateChatScreen.getMessageList(chat);
            if (list != null && list != before && list.getComponentCount() > 0) {
                break;
            }
            Thread.sleep(50);
        }
        Emulator.idle(500, 5000);
        Emulator.sync();
    }

    /** Opens the sender's conversation from the inbox, chooses its request message and answers it. */
    static void answerFriendRequest(String sender, String answer) throws Exception {
        Emulator.onEdt(new Runnable() {
            public void run() {
                MainScreen.getInstance().showPrivateChats();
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
        final Container before = PrivateChatScreen.getMessageList(chat);
        Emulator.fire(chat, before.getComponentAt(0));
        assertEquals("You have friend request from " + sender, Emulator.answerAlert(answer));
        // The answer shows its outcome and reloads the conversation, whose screen may replace the outcome at
        // once: the outcome is closed, if still shown, once the reload is done.
        reloaded(chat, before);
        if (Emulator.display().getCurrent() instanceof Alert) {
            Emulator.alert(1000);
        }
    }
}
