/*
 * Parses a chat address into node, domain and optional resource, rebuilds the bare and full forms
 * from those parts, and stores what the client knows about the contact. The instance setStatus and
 * the static helpers build XMPP stanza strings, escape the addresses or text with
 * ActionEvent.escapeXml and write them to Settings.activeSession, so that session must be set
 * before they are called.
 */
package unnamed;

/**
 * A chat address node@domain[/resource] with what the client keeps about it: roster group,
 * subscription or presence status, contact e-mail and avatar. The statics send the room stanzas.
 */
public final class JabberId {
    private String node;
    private String domain;
    /**
     * Null when the address has no slash, in which case getFullJid returns the bare form.
     */
    private String resource;
    public String group = "";
    private String status = "";
    private String contactEmail;
    private byte[] avatar;

    public JabberId(String jid) {
        int slash = jid.indexOf('/');
        if (slash != -1) {
            resource = jid.substring(slash + 1);
            jid = jid.substring(0, slash);
        }
        int at = jid.indexOf('@');
        // Without '@' the index is -1, so the node is empty and substring(0) makes the whole
        // remaining string the domain; for example, "b.org" gives node "" and domain "b.org".
        node = at == -1 ? "" : jid.substring(0, at);
        domain = jid.substring(at + 1);
    }

    public final String getNode() {
        return node;
    }

    public final String getDomain() {
        return domain;
    }

    public final String getBareJid() {
        // An empty node yields just the domain, which matches how addresses without '@' are
        // parsed.
        return node.length() == 0 ? domain : node + "@" + domain;
    }

    public final String getFullJid() {
        return resource == null ? getBareJid() : getBareJid() + "/" + resource;
    }

    public final String getResource() {
        return resource;
    }

    public final void setResource(String resource) {
        this.resource = resource;
    }

    public final void setGroup(String group) {
        this.group = group;
    }

    /**
     * A contact's subscription or presence state, as the chat connection last saw it.
     */
    public final String getStatus() {
        return status;
    }

    final void setContactStatus(String status) {
        this.status = status;
    }

    /**
     * Sets my presence; "online" or an unknown mode sends no show element.
     */
    public final void setStatus(String show) {
        setStatus(show, null);
    }

    public final void setStatus(String show, String text) {
        // The given string is stored as is even when it is not sent; for example, "Online"
        // lowercases to "online", which is not one of the four modes, so only an empty presence
        // element goes out.
        status = show;
        StringBuffer presence = new StringBuffer("<presence>");
        if (show != null) {
            String mode = show.toLowerCase();
            if (mode.equals("chat") || mode.equals("away") || mode.equals("xa") || mode.equals("dnd")) {
                presence.append("<show>").append(mode).append("</show>");
            }
        }
        // The status text is escaped so that characters such as '<' cannot break the stanza.
        if (text != null) {
            presence.append("<status>").append(ActionEvent.escapeXml(text)).append("</status>");
        }
        presence.append("</presence>");
        Settings.activeSession.write(presence.toString());
    }

    public final String getContactEmail() {
        return contactEmail;
    }

    public final void setContactEmail(String contactEmail) {
        this.contactEmail = contactEmail;
    }

    public final void setAvatarData(byte[] avatar) {
        this.avatar = avatar;
    }

    public final byte[] getAvatar() {
        return avatar;
    }

    /**
     * Makes a contact's avatar data the default avatar when there is none yet.
     */
    public static void loadAvatar(byte[] data) {
        // Only the first image that decodes is kept, and later data is ignored while
        // RosterEntry.avatar is set. Data that fails to decode leaves it null, so a later call can
        // try again.
        if (data != null && RosterEntry.avatar == null) {
            try {
                RosterEntry.avatar = Image2.createImage(data, 0, data.length);
            } catch (Exception e) {
            }
        }
    }

    public static String stripResource(String jid) {
        // Null gives an empty string here, whereas stripDomain needs a non-null argument.
        if (jid == null) {
            return "";
        }
        int slash = jid.indexOf('/');
        return slash == -1 ? jid : jid.substring(0, slash);
    }

    public static String stripDomain(String jid) {
        int at = jid.indexOf('@');
        // Keeps the part before '@', so "bob@host/res" gives "bob". Without '@' the whole string
        // is returned, resource included.
        return at == -1 ? jid : jid.substring(0, at);
    }

    /**
     * Enters the room roomNode@service under the nick.
     */
    public static void sendPresence(String nick, String roomNode, String service) {
        Settings.activeSession.write("<presence to='" + ActionEvent.escapeXml(roomNode + "@" + service + "/" + nick)
                + "'><x xmlns='http://jabber.org/protocol/muc'/></presence>");
    }

    public static void requestRooms(String service) {
        // Every request carries the same fixed id 'rooms', so replies to overlapping requests
        // cannot be told apart by id.
        Settings.activeSession.write("<iq type='get' to='" + ActionEvent.escapeXml(service)
                + "' id='rooms'><query xmlns='http://jabber.org/protocol/disco#items'/></iq>");
    }

    /**
     * Leaves the room.
     */
    public static void notifyRoom(String roomJid) {
        // Addresses the occupant roomJid/node of Settings.account, so this leaves the room only if
        // it was joined under that nick.
        Settings.activeSession.write("<presence to='" + ActionEvent.escapeXml(roomJid + "/" + Settings.account.getNode())
                + "' type='unavailable'/>");
    }

    public static void sendInvite(String userJid, String roomJid) {
        // Sent to the room as a mediated invitation; the invitee's address goes in the invite
        // element.
        Settings.activeSession.write("<message to='" + ActionEvent.escapeXml(roomJid)
                + "'><x xmlns='http://jabber.org/protocol/muc#user'><invite to='" + ActionEvent.escapeXml(userJid)
                + "'/></x></message>");
    }
}
