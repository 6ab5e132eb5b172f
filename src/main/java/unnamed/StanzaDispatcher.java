package unnamed;

import com.norritro.eskimi.Main;

import java.util.Vector;

/**
 * Acts on each stanza the server sends: the jabber:iq:auth login (ids s1, s2), the roster (r1) and
 * its pushes, subscription requests and contacts' presence, and one-to-one messages, which go to
 * their conversation; chat rooms (MUC): room presence, room messages and invitations. Each handled
 * stanza is dropped from the stream's tree.
 */
final class StanzaDispatcher {
    /**
     * 0 on a stream without version (legacy login), 1 when the login starts from stream features.
     */
    int state;
    private final XmppStream stream;

    StanzaDispatcher(XmppStream stream) {
        this.stream = stream;
    }

    /**
     * Called with every completed element; only the stanzas (children of the stream) are handled.
     */
    final void onElement(XmlNode node) {
        if (node.parent == null || node.parent.parent != null) {
            return;
        }
        try {
            if (node.tag.equals("iq")) {
                onIq(node);
            } else if (node.tag.equals("message")) {
                onMessage(node);
            } else if (node.tag.equals("presence")) {
                onPresence(node);
            } else if (node.tag.equals("stream:error")) {
                disconnect();
            }
        } catch (RuntimeException e) {
            // A fault in one stanza's handling must not stop the reader.
            e.printStackTrace();
        }
        node.parent.children.removeElement(node);
    }

    private void onIq(XmlNode iq) {
        String type = iq.getAttribute("type");
        String id = iq.getAttribute("id");
        XmlNode query = iq.findChild("query");
        if ("s1".equals(id)) {
            if ("result".equals(type)) {
                sendLogin(query != null && query.findChild("digest") != null);
            } else {
                disconnect();
            }
        } else if ("s2".equals(id)) {
            // A result that lists the fields again did not log in.
            if ("result".equals(type) && query == null) {
                write("<iq type='get' id='r1'><query xmlns='jabber:iq:roster'/></iq>");
            } else {
                disconnect();
            }
        } else if ("r1".equals(id)) {
            if (query != null) {
                readRoster(query);
            }
            Main.getInstance().setCurrentDisplay();
            Settings.connecting = false;
        } else if ("set".equals(type) && query != null && "jabber:iq:roster".equals(query.getAttribute("xmlns"))) {
            readRoster(query);
            write("<iq type='result' id='" + ActionEvent.escapeXml(String.valueOf(id)) + "'/>");
        } else if ("get".equals(type) || "set".equals(type)) {
            // A ping is answered; any other request is refused, as every request must be answered.
            String to = iq.getAttribute("from") == null ? "" : " to='" + ActionEvent.escapeXml(iq.getAttribute("from")) + "'";
            String ids = " id='" + ActionEvent.escapeXml(String.valueOf(id)) + "'" + to;
            if (iq.findChild("ping") != null) {
                write("<iq type='result'" + ids + "/>");
            } else {
                write("<iq type='error'" + ids + "><error type='cancel'><service-unavailable"
                        + " xmlns='urn:ietf:params:xml:ns:xmpp-stanzas'/></error></iq>");
            }
        }
    }

    /**
     * Sends the password in clear, or its digest when the server offers one.
     */
    private void sendLogin(boolean digest) {
        StringBuffer b = new StringBuffer("<iq type='set' id='s2'><query xmlns='jabber:iq:auth'>");
        b.append("<username>").append(ActionEvent.escapeXml(Settings.account.getNode())).append("</username>");
        if (digest) {
            b.append("<digest>").append(Settings.getDigest()).append("</digest>");
        } else {
            b.append("<password>").append(ActionEvent.escapeXml(Settings.getPassword())).append("</password>");
        }
        b.append("<resource>").append(ActionEvent.escapeXml(Settings.account.getResource())).append("</resource>");
        b.append("</query></iq>");
        write(b.toString());
    }

    private void readRoster(XmlNode query) {
        Vector items = query.children;
        for (int i = 0; i < items.size(); i++) {
            XmlNode item = (XmlNode) items.elementAt(i);
            if (!item.tag.equals("item") || item.getAttribute("jid") == null) {
                continue;
            }
            JabberId contact = new JabberId(item.getAttribute("jid"));
            if ("remove".equals(item.getAttribute("subscription"))) {
                Settings.contactsByJid.remove(contact.getBareJid());
                continue;
            }
            XmlNode group = item.findChild("group");
            contact.setGroup(group == null ? "" : group.text);
            JabberId known = (JabberId) Settings.contactsByJid.get(contact.getBareJid());
            contact.setContactStatus(known != null ? known.getStatus() : String.valueOf(item.getAttribute("subscription")));
            Settings.registerContact(contact);
        }
        Main.getInstance().getGuiRosterItem();
    }

    private void onPresence(XmlNode presence) {
        if (onRoomPresence(presence)) {
            return;
        }
        String type = presence.getAttribute("type");
        String from = presence.getAttribute("from");
        if (from == null) {
            return;
        }
        String bare = JabberId.stripResource(from);
        if ("subscribe".equals(type)) {
            write("<presence to='" + ActionEvent.escapeXml(bare) + "' type='subscribed'/>");
            Main.getInstance().getGuiChoose("subscription");
            return;
        }
        JabberId contact = (JabberId) Settings.contactsByJid.get(bare);
        if (contact == null || "error".equals(type)) {
            return;
        }
        if ("unsubscribed".equals(type)) {
            contact.setContactStatus(Strings.get("unsubscribed"));
        } else if (type != null) {
            contact.setContactStatus(type);
        } else {
            XmlNode show = presence.findChild("show");
            contact.setContactStatus(show == null ? "online" : show.text);
        }
    }

    /**
     * A one-to-one message with a body joins the conversation with its sender, which is created
     * when there is none.
     */
    private void onMessage(XmlNode message) {
        if (onRoomMessage(message)) {
            return;
        }
        String type = message.getAttribute("type");
        XmlNode body = message.findChild("body");
        String from = message.getAttribute("from");
        if (body == null || from == null || "groupchat".equals(type) || "error".equals(type)) {
            return;
        }
        Conversation conversation = null;
        for (int i = 0; i < Settings.conversations.size(); i++) {
            Conversation candidate = (Conversation) Settings.conversations.elementAt(i);
            if (candidate instanceof PrivateConversation && candidate.isFrom(message)) {
                conversation = candidate;
            }
        }
        if (conversation == null) {
            XmlNode thread = message.findChild("thread");
            conversation = new PrivateConversation(new JabberId(from), "chat", thread == null ? "" : thread.text);
            Settings.conversations.addElement(conversation);
        }
        conversation.addListener(new UrlEncoder(from, body.text));
        Main main = Main.getInstance();
        if (conversation == main.currentConversation) {
            main.getGuiUpdateConversation(0);
        }
        // A message the user does not see in the open chat is counted on the home tile.
        if (conversation != main.currentConversation || Dispatcher.getInstance().getCurrent() != main.privateChatView) {
            main.playAlertSound();
            MainScreen.getInstance().incrementCounter();
        }
    }

    /**
     * Settings.joinedRooms: the rooms I am in (the server's room list names other users' rooms too).
     */
    private void addRoom(String room) {
        if (Settings.joinedRooms == null) {
            Settings.joinedRooms = new Vector();
        }
        if (!Settings.joinedRooms.contains(room)) {
            Settings.joinedRooms.addElement(room);
        }
    }

    /**
     * The presence of a room occupant (it carries muc#user): the room's conversation is made on the
     * first one and keeps the occupants' nicks. My own presence (status 110) adds the room to my
     * rooms, and opens its view when I asked to enter (state 9) or accepted an invitation (state 10);
     * my own "unavailable" drops the room and goes back from its view to the group list.
     */
    private boolean onRoomPresence(XmlNode presence) {
        XmlNode x = presence.findChildByAttr("x", "xmlns", "http://jabber.org/protocol/muc#user");
        String from = presence.getAttribute("from");
        String type = presence.getAttribute("type");
        Main main = Main.getInstance();
        if ("error".equals(type) && from != null && from.indexOf('/') != -1
                && Settings.roomsByJid.get(JabberId.stripResource(from)) == null) {
            main.showAlertMessage(MainScreen.getInstance(), "Chat room", "Could not enter the chat room. Please try again.");
            return true;
        }
        if (x == null || from == null) {
            return false;
        }
        String room = JabberId.stripResource(from);
        String nick = from.substring(from.indexOf('/') + 1);
        RoomConversation conversation = (RoomConversation) Settings.roomsByJid.get(room);
        if (conversation == null) {
            if ("unavailable".equals(type)) {
                return true;
            }
            conversation = new RoomConversation(new Vector(), room, "groupchat", "", "");
            Settings.conversations.addElement(conversation);
            Settings.roomsByJid.put(room, conversation);
        }
        conversation.recipients.removeElement(nick);
        if ("unavailable".equals(type) && x.findChildByAttr("status", "code", "110") != null) {
            Settings.conversations.removeElement(conversation);
            Settings.roomsByJid.remove(room);
            Settings.joinedRooms.removeElement(room);
            if (conversation == main.currentConversation && Dispatcher.getInstance().getCurrent() == Main.conversationView) {
                // Not on the event thread: showBack waits for the list's lock, which onList holds while it
                // waits for the event thread.
                GroupChatListScreen.getInstance().showBack();
            }
        } else if (!"unavailable".equals(type)) {
            conversation.recipients.addElement(nick);
            if (x.findChildByAttr("status", "code", "110") != null) {
                addRoom(room);
                // Entered again: the history the room replays is held already.
                conversation.finished = conversation.listeners.size() > 0;
            }
            if (x.findChildByAttr("status", "code", "110") != null
                    && (main.internal_state == Main.MULTI_CHAT || main.internal_state == Main.INVITATION)) {
                main.currentConversation = conversation;
                main.internal_state = Main.CONVERSATION;
                main.getGuiConversation(0);
            }
        }
        return true;
    }

    /**
     * An invitation to a room (mediated muc#user, or jabber:x:conference) opens InviteScreen; a
     * room message with a body joins the room's conversation.
     */
    private boolean onRoomMessage(XmlNode message) {
        String from = message.getAttribute("from");
        XmlNode body = message.findChild("body");
        Main main = Main.getInstance();
        XmlNode x = message.findChildByAttr("x", "xmlns", "http://jabber.org/protocol/muc#user");
        XmlNode invite = x == null ? null : x.findChild("invite");
        XmlNode direct = message.findChildByAttr("x", "xmlns", "jabber:x:conference");
        if (from != null && (invite != null && invite.getAttribute("from") != null || direct != null)) {
            String room = invite != null ? JabberId.stripResource(from) : direct.getAttribute("jid");
            String inviter = invite != null ? invite.getAttribute("from") : from;
            // A room that hides real JIDs names the inviter by its occupant JID, room/nick.
            inviter = JabberId.stripResource(inviter).equals(room) ? inviter.substring(inviter.indexOf('/') + 1)
                    : JabberId.stripResource(inviter);
            main.infopool.put("invit_room", room);
            main.infopool.put("invit_from", inviter);
            main.infopool.put("invit_internal_state", new Integer(main.internal_state));
            main.internal_state = Main.INVITATION;
            main.getGuiChoose("invitation");
            return true;
        }
        if (!"groupchat".equals(message.getAttribute("type")) || from == null) {
            return false;
        }
        String room = JabberId.stripResource(from);
        Conversation conversation = (Conversation) Settings.roomsByJid.get(room);
        if (body == null || conversation == null || conversation.finished && message.findChild("delay") != null) {
            return true;
        }
        conversation.addListener(new UrlEncoder(from, body.text));
        if (conversation == main.currentConversation) {
            main.getGuiUpdateConversation(0);
        }
        return true;
    }

    /**
     * A refused login or a stream error: the stream is closed and the program goes offline.
     */
    private void disconnect() {
        stream.closeStream();
        stream.owner.onDisconnected();
    }

    private void write(String data) {
        Settings.activeSession.write(data);
    }
}
