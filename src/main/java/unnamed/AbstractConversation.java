/*
 * Sends a message by handing the encoder to the subclass's writeMessage. Unless the message type
 * is groupchat (matched ignoring case), the encoder is first appended to the inherited listeners
 * vector. Type and thread are set once at construction.
 */
package unnamed;

public abstract class AbstractConversation extends Conversation {
    String messageType;
    String thread;

    protected abstract void writeMessage(UrlEncoder encoder);

    protected AbstractConversation(String recipient, String messageType, String thread) {
        super(recipient);
        this.messageType = messageType;
        this.thread = thread;
    }

    public final void addMessage(UrlEncoder encoder) {
        new StringBuffer().append("appendFromMe").append(this.messageType).toString();
        // group chats echo own messages back, so they are not stored locally
        if (!this.messageType.equalsIgnoreCase("groupchat")) {
            this.listeners.addElement(encoder);
        }
        // writeMessage runs for every message type, groupchat included.
        writeMessage(encoder);
    }
}
