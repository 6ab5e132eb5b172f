/*
 * Sends a chat message to a multi-user room. The constructor stores the recipients and marks the
 * conversation multi. writeMessage builds one message stanza from the inherited type, jid and
 * thread plus the encoder's body XML, then writes it to the active session.
 */
package unnamed;

import java.util.Vector;

public final class RoomConversation extends AbstractConversation {
    public Vector recipients;

    public RoomConversation(Vector recipients, String recipient, String messageType, String thread, String body) {
        super(recipient, messageType, thread);
        this.recipients = recipients;
        this.multi = true;
    }

    public final void writeMessage(UrlEncoder encoder) {
        // The encoder's body XML is appended unescaped; only the attribute values and the thread
        // are escaped.
        StringBuffer message = new StringBuffer("<message type='").append(escapeXml(this.messageType)).append("' from = '").append(escapeXml(Settings.account.getFullJid())).append("' to ='").append(escapeXml(this.jid)).append("'>").append(encoder.getBodyXml());
        if (!this.thread.equals("")) {
            message.append("<thread>").append(escapeXml(this.thread)).append("</thread>");
        }
        message.append("</message>");
        Settings.activeSession.write(message.toString());
    }

    /**
     * Returns null for null; each of the five XML special characters becomes its entity, so a'b
     * becomes a&apos;b.
     */
    private static String escapeXml(String s) {
        if (s == null) {
            return s;
        }
        StringBuffer out = new StringBuffer(s.length());
        for (int i = 0; i < s.length(); i++) {
            char c = s.charAt(i);
            switch (c) {
                case '&': out.append("&amp;"); break;
                case '<': out.append("&lt;"); break;
                case '>': out.append("&gt;"); break;
                case '\'': out.append("&apos;"); break;
                case '"': out.append("&quot;"); break;
                default: out.append(c);
            }
        }
        return out.toString();
    }
}
