/*
 * Holds the state of one conversation with a Jabber address: the listeners, the busy and finished
 * flags, a status and a title. isFrom matches an incoming stanza to the conversation by bare
 * address. A static helper turns the item children of a query reply into readable text.
 */
package unnamed;

import java.util.Vector;

public  class Conversation {
    
    public Vector listeners;
    public String jid;
    public boolean busy;
    public String status;
    public boolean finished;
    /** True for a chat room (RoomConversation). */
    public boolean multi;
    public String title;

    public Conversation(String jid) {
        // The vector starts with room for two listeners and grows one slot at a time.
        this.listeners = new Vector(2, 1);
        this.jid = jid;
        this.busy = false;
        this.status = "";
        this.finished = false;
    }

    /**
     * If growing the vector runs out of memory, the error is printed and the listener is not
     * added.
     */
    public final void addListener(UrlEncoder listener) {
        try {
            listeners.addElement(listener);
        } catch (OutOfMemoryError e) {
           e.printStackTrace();
        }
    }

    /**
     * Both sides lose their resource first, so "alice@host/phone" in a stanza matches a jid of
     * "alice@host/desk".
     */
    public boolean isFrom(XmlNode stanza) {
        if (JabberId.stripResource(stanza.getAttribute("from")).equals(JabberId.stripResource(jid))) {
            return true;
        }
        return false;
    }

    /**
     * Every field keeps its Java default, so listeners and jid are null and the flags are false.
     */
    public Conversation() {
    }
    
    
        /**
         * Writes one labelled block per "item" child of the "query" child, with one line per field
         * present. Children with other tags are ignored.
         */
        public static String formatQueryResults(XmlNode parentNode) {

        XmlNode queryNode = parentNode.findChild("query");
        StringBuffer queryResult = new StringBuffer();

        Vector children = queryNode.children;
        for (int i = 0; i < children.size(); i++) {

            XmlNode child = (XmlNode) children.elementAt(i);
            if (child.tag.equals("item")) {
                if (child.getAttribute("jid") != null) {
                    queryResult.append("jid: ").append(child.getAttribute("jid")).append("\n");
                }
                if (child.findChild("name") != null) {
                    queryResult.append("username: ").append(child.findChild("name").text).append("\n");
                }
                if (child.findChild("first") != null) {
                    queryResult.append("name: ").append(child.findChild("first").text).append("\n");
                }
                if (child.findChild("last") != null) {
                    queryResult.append("surname: ").append(child.findChild("last").text).append("\n");
                }
                if (child.findChild("nick") != null) {
                    queryResult.append("nick: ").append(child.findChild("nick").text).append("\n");
                }
                if (child.findChild("email") != null) {
                    // The email line ends with an extra newline, which is the only blank line
                    // between one item's block and the next.
                    queryResult.append("mail: ").append(child.findChild("email").text).append("\n").append("\n");
                }

            }
        }

        String resultText = queryResult.toString();
        // With no items, or items that carry none of the fields, the text is Strings.noResults.
        if (resultText.equals("")) {
            resultText = Strings.noResults;
        }
        return resultText;
    }
    
}
