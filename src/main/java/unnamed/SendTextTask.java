/*
 * Sends the text in the chat input and echoes it as a new item appended to the message container.
 * It then clears the input and focuses the newest item. Nothing happens when the input is empty.
 */
package unnamed;

final class SendTextTask implements Runnable {

    private final PrivateChatView screen;

    SendTextTask(PrivateChatView screen) {
        this.screen = screen;
    }

    public void run() {
        if (PrivateChatView.getMessageInput(screen).getText().length() > 0) {
            PrivateChatView.sendMessageText(screen, PrivateChatView.getMessageInput(screen).getText().toString());
            ChatMessage message;
            (message = new ChatMessage(screen.session.getLoginName(),
                    PrivateChatView.getMessageInput(screen).getText().toString(),
                    screen.session.getLoginName(), "", "", null)).setSenderNick(screen.session.getLoginName());
            PrivateChatListItem item = new PrivateChatListItem(message, screen);
            PrivateChatView.getMessageContainer(screen).addComponent(item);
            // The input is cleared only after its text has been read, both for sending and for the
            // echoed message.
            PrivateChatView.getMessageInput(screen).setText("");
            PrivateChatView.getMessageInput(screen).setAccessory(null);
            screen.refreshLayout();
            // The newest item is scrolled into view only after the screen layout is redone, then the
            // container is laid out again.
            PrivateChatListItem lastItem = (PrivateChatListItem) PrivateChatView.getMessageContainer(screen).getItem(PrivateChatView.getMessageContainer(screen).getComponentCount() - 1);
            lastItem.requestFocus();
            PrivateChatView.getMessageContainer(screen).refreshLayout();
        }
    }
}
