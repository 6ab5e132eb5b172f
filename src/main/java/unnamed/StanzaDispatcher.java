package unnamed;

import com.norritro.eskimi.Main;

import java.util.Vector;

/**
 * Acts on each stanza the server sends: the jabber:iq:auth login (ids s1, s2), the roster (r1) and
 * its pushes, subscription requests and contacts' presence, and one-to-one messages, which go to
 * their conversation. Each handled stanza is dropped from the stream's tree.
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
    final void onItemAdded(XmlNode node) {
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
            write("<iq type='result' id='" + Response.escapeXml(String.valueOf(id)) + "'/>");
        } else if ("get".equals(type) || "set".equals(type)) {
            // A ping is answered; any other request is refused, as every request must be answered.
            String to = iq.getAttribute("from") == null ? "" : " to='" + Response.escapeXml(iq.getAttribute("from")) + "'";
            String ids = " id='" + Response.escapeXml(String.valueOf(id)) + "'" + to;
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
        b.append("<username>").append(Response.escapeXml(Settings.account.getNode())).append("</username>");
        if (digest) {
            b.append("<digest>").append(Settings.getFullAddress()).append("</digest>");
        } else {
            b.append("<password>").append(Response.escapeXml(Settings.getUsername())).append("</password>");
        }
        b.append("<resource>").append(Response.escapeXml(Settings.account.getResource())).append("</resource>");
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
                Settings.accountsByKey.remove(contact.getBareJid());
                continue;
            }
            XmlNode group = item.findChild("group");
            contact.setGroup(group == null ? "" : group.text);
            JabberId known = (JabberId) Settings.accountsByKey.get(contact.getBareJid());
            contact.setContactStatus(known != null ? known.getStatus() : String.valueOf(item.getAttribute("subscription")));
            Settings.registerAccount(contact);
        }
        Main.getInstance().getGuiRosterItem();
    }

    private void onPresence(XmlNode presence) {
        String type = presence.getAttribute("type");
        String from = presence.getAttribute("from");
        if (from == null) {
            return;
        }
        String bare = JabberId.stripResource(from);
        if ("subscribe".equals(type)) {
            write("<presence to='" + Response.escapeXml(bare) + "' type='subscribed'/>");
            Main.getInstance().getGuiChoose("subscription");
            return;
        }
        JabberId contact = (JabberId) Settings.accountsByKey.get(bare);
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
        String type = message.getAttribute("type");
        XmlNode body = message.findChild("body");
        String from = message.getAttribute("from");
        if (body == null || from == null || "groupchat".equals(type) || "error".equals(type)) {
            return;
        }
        SearchFilter conversation = null;
        for (int i = 0; i < Settings.accounts.size(); i++) {
            SearchFilter candidate = (SearchFilter) Settings.accounts.elementAt(i);
            if (candidate instanceof XmppMessageSender && candidate.isFrom(message)) {
                conversation = candidate;
            }
        }
        if (conversation == null) {
            XmlNode thread = message.findChild("thread");
            conversation = new XmppMessageSender(new JabberId(from), "chat", thread == null ? "" : thread.text);
            Settings.accounts.addElement(conversation);
        }
        conversation.addListener(new UrlEncoder(from, body.text));
        Main main = Main.getInstance();
        if (conversation == main.currentConversation) {
            main.getGuiUpdateConversation(0);
        } else {
            main.playAlertSound();
        }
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
