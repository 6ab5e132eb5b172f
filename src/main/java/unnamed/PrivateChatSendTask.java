/*
 * Sends the typed chat text and shows it at once as the user's own message, then empties the input
 * and brings the new row into view; empty input does nothing.
 */
package unnamed;

final class PrivateChatSendTask implements Runnable {
    private final PrivateChatScreen screen;

    PrivateChatSendTask(PrivateChatScreen screen) {
        this.screen = screen;
    }

    @Override
    public final void run() {
        if (PrivateChatScreen.getInputField(this.screen).getText().length() > 0) {
            // The text is read again for the message below, so both the send and the local copy
            // must happen before setText clears the field.
            PrivateChatScreen.sendMessageText(this.screen, PrivateChatScreen.getInputField(this.screen).getText().toString());
            // The session login name fills the first and third arguments and, below, the sender
            // nick.
            final ChatMessage msg  = new ChatMessage(this.screen.session.getLoginName(), PrivateChatScreen.getInputField(this.screen).getText().toString(), this.screen.session.getLoginName(), "", "", null);
            msg.setSenderNick(this.screen.session.getLoginName());
            final PrivateChatListItem item  = new PrivateChatListItem(msg, this.screen);
            PrivateChatScreen.getMessageList(this.screen).addComponent(item);
            PrivateChatScreen.getInputField(this.screen).setText("");
            PrivateChatScreen.getInputField(this.screen).setAttachment(null);
            PrivateChatScreen.getInputField(this.screen).resetEditor();
            // The item just added is last in the list. It is scrolled into view only after the
            // screen layout pass.
            this.screen.refreshLayout();
            ((PrivateChatListItem)PrivateChatScreen.getMessageList(this.screen).getItem(PrivateChatScreen.getMessageList(this.screen).getComponentCount() - 1)).requestFocus();
            PrivateChatScreen.getMessageList(this.screen).refreshLayout();
        }
    }
}
