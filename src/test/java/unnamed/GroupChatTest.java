/*
 * Runs group chat end to end on the emulated phone: one signed-in user `a` is driven through the
 * UI, and a raw XMPP `Peer` plays the other member of each room. `start` runs once: it brings up
 * the servers, makes `a`, boots the emulator and signs in. So every test shares one session and
 * begins on whatever screen the test before it left. Each test makes its own second user and
 * `Peer`, acts through `Emulator` helpers on the UI thread, and polls with `waitUntil` until the
 * app catches up. It then asserts on app state such as `Settings.roomsByJid` and
 * `currentConversation.listeners`, and on the stanzas the peer has read. `create`, `listed`,
 * `enter` and `inView` are the shared steps.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static unnamed.ChatJobsTest.HOST;
import static unnamed.ChatJobsTest.onScreen;
import static unnamed.ChatJobsTest.user;
import static unnamed.ChatJobsTest.waitUntil;

import java.lang.reflect.Field;
import java.util.Vector;

import javax.microedition.lcdui.Canvas;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

import unnamed.ChatJobsTest.Check;
import unnamed.ChatJobsTest.Peer;

import com.norritro.eskimi.Main;

/**
 * Group chats ("Group chats", home item 3) on MicroEmulator against the README's servers, with
 * ChatJobsTest's users: the program is logged in as one user, the other user is a plain XMPP
 * connection.
 */
public class GroupChatTest {
    /**
     * Credentials of the signed-in user from `user("ga")`; `a[0]` serves both as the local part of
     * its JID and as its room nickname.
     */
    static String[] a;

    @AfterClass
    public static void stopServers() throws Exception {
        Emulator.stopServers();
    }

    @BeforeClass
    public static void start() throws Exception {
        // Order matters: the servers come first because `user` and `signIn` below run against
        // them, and the emulator must be up before signing in.
        Emulator.startServers();
        a = user("ga");
        Emulator.start();
        Emulator.idle(1500, 15000);
        ChatJobsTest.signIn(a);
    }

    /** "Create" on CreateGroupScreen; returns the new room once its view is open. */
    static String create(final String name) throws Exception {
        // Calls `createGroup` straight on the UI thread instead of filling in the form; the view
        // opens later, so the wait below polls for it.
        Emulator.onEdt(new Runnable() {
            public void run() {
                GroupChatListScreen.getInstance().createGroup(name);
            }
        });
        waitUntil("the view of " + name, new Check() {
            public boolean ok() {
                // Both checks are needed because one `conversationView` serves every conversation;
                // only its title tells which room is open.
                return Dispatcher.getInstance().getCurrent() == Main.conversationView && name.equals(Main.conversationView.getTitle());
            }
        });
        // The screen change ends, handing the view's soft keys to the device, before a test presses one.
        Emulator.sync();
        // Read only after the view is up, so `currentConversation` is already the new room and its
        // JID is the one returned.
        return Main.getInstance().currentConversation.jid;
    }

    /** The group list's rows once it is shown and loaded, one name a line; null before. */
    static String listed() throws Exception {
        GroupChatListScreen list = GroupChatListScreen.getInstance();
        // `loading` is private, so it is read by reflection; while it is true the rows may be
        // stale or half built.
        Field loading = GroupChatListScreen.class.getDeclaredField("loading");
        loading.setAccessible(true);
        // Null means "not ready yet", which lets callers keep polling rather than assert on a list
        // still being filled.
        if (Dispatcher.getInstance().getCurrent() != list || loading.getBoolean(list)) {
            return null;
        }
        Vector rows = Emulator.findAll(GroupChatListScreen.getContentPanel(list), ChatRoomItem.class, new Vector());
        StringBuffer b = new StringBuffer();
        for (int i = 0; i < rows.size(); i++) {
            Vector labels = Emulator.findAll((Container) rows.elementAt(i), Label.class, new Vector());
            // A row's last `Label` is taken as its room name; each name ends in a newline so
            // callers can search for `"My group\n"` without also matching a longer name that
            // starts the same way.
            b.append(((Label) labels.lastElement()).getText()).append('\n');
        }
        return b.toString();
    }

    /** Picks the group list's row of the name; returns once its view is open. */
    static void enter(final String name) throws Exception {
        final GroupChatListScreen list = GroupChatListScreen.getInstance();
        // One-slot array so the poll below can hand the matched label out of the anonymous class.
        final Component[] row = new Component[1];
        waitUntil(name + " listed", new Check() {
            public boolean ok() throws Exception {
                // Requiring `listed()` first keeps the label search off a list that is hidden or
                // still loading.
                return listed() != null && (row[0] = Emulator.find(GroupChatListScreen.getContentPanel(list), Label.class, name)) != null;
            }
        });
        // The row is fired through the label's parent, the `ChatRoomItem`, since the label alone
        // is not what selects the room.
        Emulator.fire(list, row[0].getParent());
        waitUntil("the view of " + name, new Check() {
            public boolean ok() {
                return Dispatcher.getInstance().getCurrent() == Main.conversationView && name.equals(Main.conversationView.getTitle());
            }
        });
    }

    @Test
    public void theListHoldsTheGroupsIAmInAndNoOtherGroupsTheServerHas() throws Exception {
        final String[] b = user("lb");
        Peer peer = new Peer(b[0]);
        // `b` makes its own room over the REST API, so the server has a group that `a` is not in.
        final String theirs = new JsonObject(Emulator.post("https://api.chatapp.example/v1/rooms/muc/group", "access_token=" + b[1]
                + "&name=Their+group")).getString("jid");
        // A MUC join; `readUntil` waits for status code 110, which marks the presence echoed back
        // to the joiner, so `b` is in before `a` acts.
        peer.send("<presence to='" + theirs + "/" + b[0] + "'><x xmlns='http://jabber.org/protocol/muc'/></presence>");
        peer.readUntil("status code='110'");

        // Entering my new group asks the server for its rooms, b's among them; back on the list, only mine is there.
        create("My group");
        Emulator.command("Back");
        final String[] mine = new String[1];
        waitUntil("my group listed", new Check() {
            public boolean ok() throws Exception {
                return (mine[0] = listed()) != null && mine[0].indexOf("My group\n") >= 0;
            }
        });
        // -1 means the other user's room never reached the list, even though the server knows it.
        assertEquals(-1, mine[0].indexOf("Their group"));

        // b invites me and I accept: then b's group is listed too.
        peer.send("<message to='" + theirs + "'><x xmlns='http://jabber.org/protocol/muc#user'><invite to='" + a[0] + "@" + HOST
                + "'/></x></message>");
        final InviteScreen invite = (InviteScreen) Emulator.waitFor(InviteScreen.class, 20000);
        waitUntil("the accept button", new Check() {
            public boolean ok() {
                // The button must be laid out (height above 0) and visible before the touch, or
                // the tap could land elsewhere.
                return invite.acceptButton.getHeight() > 0 && onScreen(invite.acceptButton);
            }
        });
        Emulator.touch(invite, invite.acceptButton);
        waitUntil("b's group open", new Check() {
            public boolean ok() {
                return Dispatcher.getInstance().getCurrent() == Main.conversationView && "Their group".equals(Main.conversationView.getTitle());
            }
        });
        Emulator.command("Back");
        waitUntil("both listed", new Check() {
            public boolean ok() throws Exception {
                String listed = listed();
                return listed != null && listed.indexOf("My group\n") >= 0 && listed.indexOf("Their group\n") >= 0;
            }
        });
        // Closing the socket ends `b`'s session so it does not linger into later tests.
        peer.socket.close();
    }

    @Test
    public void leaveGoesBackToTheListWithoutTheRoomAndTellsTheOthers() throws Exception {
        final String[] b = user("xb");
        Peer peer = new Peer(b[0]);
        final String room = create("Short stay");
        // Backing out and re-entering through the list makes the leave run on a room opened the
        // way a user opens it.
        Emulator.command("Back");
        enter("Short stay");
        peer.send("<presence to='" + room + "/" + b[0] + "'><x xmlns='http://jabber.org/protocol/muc'/></presence>");
        peer.readUntil("status code='110'");
        waitUntil("b in the room", new Check() {
            public boolean ok() {
                // Waits until the app itself has seen `b` join, so the leave below happens with
                // another member present.
                return ((RoomConversation) Settings.roomsByJid.get(room)).recipients.contains(b[0]);
            }
        });
        // Clears what the peer has read so far, so the check at the end only sees stanzas sent
        // after the leave.
        peer.read.setLength(0);

        Emulator.command("Leave chat room");
        waitUntil("the list without the room", new Check() {
            public boolean ok() throws Exception {
                String listed = listed();
                return listed != null && listed.indexOf("Short stay") < 0;
            }
        });
        // Leaving must drop the room from both the room map and the conversation list, not just
        // from the screen.
        assertFalse(Settings.roomsByJid.containsKey(room));
        for (int i = 0; i < Settings.conversations.size(); i++) {
            assertFalse(room.equals(((Conversation) Settings.conversations.elementAt(i)).jid));
        }
        // `readUntil`'s result is the failure message; the buffer must hold `room/a[0]`, the
        // occupant JID `a` left as.
        assertTrue(peer.readUntil("unavailable"), peer.read.toString().indexOf(room + "/" + a[0]) >= 0);
        peer.socket.close();
    }

    @Test
    public void enteringARoomAgainShowsEachMessageOnceFromTheNewest() throws Exception {
        final String[] b = user("tb");
        Peer peer = new Peer(b[0]);
        final String room = create("Twice");
        peer.send("<presence to='" + room + "/" + b[0] + "'><x xmlns='http://jabber.org/protocol/muc'/></presence>");
        peer.readUntil("status code='110'");
        // Twelve messages, `m1` to `m12`, become history the room will replay on the next entry.
        for (int i = 1; i <= 12; i++) {
            peer.send("<message type='groupchat' to='" + room + "'><body>m" + i + "</body></message>");
        }
        waitUntil("the twelve messages", new Check() {
            public boolean ok() {
                return Main.getInstance().currentConversation.listeners.size() == 12;
            }
        });

        // Back to the list and in again: it opens at the newest message, the room replays its history, then b talks on.
        Emulator.command("Back");
        peer.read.setLength(0);
        enter("Twice");
        Emulator.sync();
        MenuScreen view = Main.conversationView;
        Vector rows = Emulator.findAll(view, ChatMessageItem.class, new Vector());
        assertTrue("the newest message in view", inView(view, (Component) rows.lastElement()));
        // Waits for `a`'s rejoin presence to reach `b`, so `m13` is sent to a member who is
        // already back in the room.
        peer.readUntil(room + "/" + a[0]);
        peer.send("<message type='groupchat' to='" + room + "'><body>m13</body></message>");
        waitUntil("b's new message shown", new Check() {
            public boolean ok() {
                return Dispatcher.getInstance().getCurrent() == Main.conversationView
                        && Emulator.find(Main.conversationView, Label.class, "m13") != null;
            }
        });
        Emulator.sync();
        rows = Emulator.findAll(view, ChatMessageItem.class, new Vector());
        // The view shows 11 message rows while the conversation holds all 13. Had the replayed
        // history been added again, the count would be 12 + 12 + 1 = 25, not 13.
        assertEquals(11, rows.size());
        assertEquals(13, Main.getInstance().currentConversation.listeners.size());

        // From the newest message d-pad Down goes to the input field below it, Up comes back.
        Container newest = (Container) rows.lastElement();
        assertTrue("the new message in view", inView(view, newest));
        // Key codes come from the device canvas, so the test presses whatever key this device maps
        // to Down.
        WidgetsTest.press(view, Dispatcher.getInstance().getDisplay().canvas.getKeyCode(Canvas.DOWN));
        assertSame(view.categoryBar, view.getFocused());
        assertTrue("the input field in view", inView(view, view.categoryBar));
        WidgetsTest.press(view, Dispatcher.getInstance().getDisplay().canvas.getKeyCode(Canvas.UP));
        // Focus may land on a child of the message row rather than the row itself; either counts
        // as the newest message.
        assertTrue("the newest message focused", newest == view.getFocused() || newest.contains(view.getFocused()));
        peer.socket.close();
    }

    /** True when the component lies whole inside the part of the screen's content on screen. */
    static boolean inView(Screen s, Component c) {
        Container pane = s.getContentPane();
        // Example: a pane at y=40 with height 200 ends at 240, so a row at y=220 with height 30
        // ends at 250 and is not in view.
        return c.getAbsoluteY() >= pane.getAbsoluteY() && c.getAbsoluteY() + c.getHeight() <= pane.getAbsoluteY() + pane.getHeight();
    }

    @Test
    public void groupIsCreatedEnteredTalkedInListedAndInvitedTo() throws Exception {
        final String[] b = user("gb");
        Peer peer = new Peer(b[0]);

        // "Create" on CreateGroupScreen: the new group is entered and its view opens.
        final String room = create("Friday plans");
        // The server's room JIDs start with `group_` and live on the `conference.` subdomain of
        // the host.
        assertTrue(room, room.startsWith("group_") && room.endsWith("@conference." + HOST));

        // b enters and talks; a sees it, and a's text reaches b through the room.
        peer.send("<presence to='" + room + "/" + b[0] + "'><x xmlns='http://jabber.org/protocol/muc'/></presence>");
        peer.readUntil("status code='110'");
        peer.send("<message type='groupchat' to='" + room + "'><body>Hi room</body></message>");
        waitUntil("b's message in the view", new Check() {
            public boolean ok() throws Exception {
                // `messageList` is private, so it is read by reflection to check that the first
                // row is a message item.
                Field rows = Main.class.getDeclaredField("messageList");
                rows.setAccessible(true);
                Container view = (Container) rows.get(Main.getInstance());
                return view != null && view.getComponentCount() > 0 && view.getComponentAt(0) instanceof ChatMessageItem
                        && Main.getInstance().currentConversation.listeners.size() > 0
                        && ((UrlEncoder) Main.getInstance().currentConversation.listeners.lastElement()).text.equals("Hi room");
            }
        });
        Emulator.type(Main.conversationView.categoryBar, "Hello b");
        Emulator.touch(Main.conversationView, Main.conversationView.chatButton);
        // `b` reading its own body proves the text went out through the room, not just into `a`'s
        // view.
        peer.readUntil("Hello b</body>");
        // `a`'s text counts as shown only once the room sends it back and it becomes the last
        // entry.
        waitUntil("the room's echo of my text", new Check() {
            public boolean ok() {
                return ((UrlEncoder) Main.getInstance().currentConversation.listeners.lastElement()).text.equals("Hello b");
            }
        });

        // Both are in "List users".
        RoomConversation conversation = (RoomConversation) Settings.roomsByJid.get(room);
        assertTrue(conversation.recipients.toString(), conversation.recipients.contains(a[0]) && conversation.recipients.contains(b[0]));
        Emulator.command("List users");
        Emulator.waitFor(UserListScreen.class, 10000);

        // The group is listed under "Group chats".
        Emulator.onEdt(new Runnable() {
            public void run() {
                GroupChatListScreen.getInstance().show();
            }
        });
        waitUntil("the group in the list", new Check() {
            public boolean ok() {
                Container list = GroupChatListScreen.getContentPanel(GroupChatListScreen.getInstance());
                return list.getComponentCount() > 0 && list.getComponentAt(0) instanceof ChatRoomItem;
            }
        });

        // b creates a second group and invites a into it; the invitation names it, Accept enters it.
        final String second = new JsonObject(Emulator.post("https://api.chatapp.example/v1/rooms/muc/group", "access_token=" + b[1]
                + "&name=Second+group")).getString("jid");
        peer.send("<presence to='" + second + "/" + b[0] + "'><x xmlns='http://jabber.org/protocol/muc'/></presence>");
        // The trailing quote ends the match at `b`'s exact nickname, so a longer nickname with the
        // same start cannot satisfy it.
        peer.readUntil(second + "/" + b[0] + "'");
        peer.send("<message to='" + second + "'><x xmlns='http://jabber.org/protocol/muc#user'><invite to='" + a[0] + "@" + HOST
                + "'/></x></message>");
        final InviteScreen invite = (InviteScreen) Emulator.waitFor(InviteScreen.class, 20000);
        waitUntil("the invitation text", new Check() {
            public boolean ok() {
                return invite.messageLabel.getText().equals("You have been invited to Second group from " + b[0])
                        && invite.acceptButton.getHeight() > 0 && onScreen(invite.acceptButton);
            }
        });
        // Lets the UI run a while; the assert below then shows nothing replaced the invitation on
        // its own.
        Emulator.idle(500, 5000);
        assertTrue("the invitation stays shown", Dispatcher.getInstance().getCurrent() == invite);
        Emulator.touch(invite, invite.acceptButton);
        waitUntil("the second room open", new Check() {
            public boolean ok() {
                return Main.getInstance().currentConversation != null && second.equals(Main.getInstance().currentConversation.jid)
                        && Dispatcher.getInstance().getCurrent() instanceof MenuScreen;
            }
        });
        assertEquals("Second group", Main.conversationView.getTitle());

        // b leaves: the room's user list no longer names b.
        final RoomConversation secondRoom = (RoomConversation) Settings.roomsByJid.get(second);
        // An unavailable presence to the occupant JID is how `b` leaves the room under MUC.
        peer.send("<presence to='" + second + "/" + b[0] + "' type='unavailable'/>");
        waitUntil("b gone", new Check() {
            public boolean ok() {
                return !secondRoom.recipients.contains(b[0]);
            }
        });
        peer.socket.close();
    }
}
