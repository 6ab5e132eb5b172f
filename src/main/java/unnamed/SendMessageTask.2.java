package unnamed;

final class SendMessageTask implements Runnable {

    private final PrivateChatScreen screen;

    SendMessageTask(PrivateChatScreen screen) {
        this.screen = screen;
    }

    public final void run() {
        // An empty input sends nothing and adds nothing to the list.
        if (PrivateChatScreen.getInputField(screen).getText().length() == 0) {
            return;
        }

        PrivateChatScreen.sendMessageText(this.screen,
                PrivateChatScreen.getInputField(this.screen).getText().toString());

        // The local echo uses the session nickname as both author and sender, so it shows as the
        // user's own message.
        ChatMessage msg =
                new ChatMessage(screen.session.getNickname(), PrivateChatScreen.getInputField(this.screen).getText().toString(),
                        screen.session.getNickname(), "", "", null);

        msg.setSenderNick(screen.session.getNickname());

        PrivateChatListItem chatItem =
                new PrivateChatListItem(msg, screen);

        PrivateChatScreen.getMessageList(this.screen).addComponent(chatItem);

        // The field is cleared only after the message is built, so the text read above stays
        // intact.
        PrivateChatScreen.getInputField(this.screen).setText("");
        PrivateChatScreen.getInputField(this.screen).setNextFocus(null);
        PrivateChatScreen.getInputField(this.screen).resetCursor();

        // Repaints, then scrolls the last list component, which is the item just added, into view.
        this.screen.repaint();

        ((PrivateChatListItem) PrivateChatScreen.getMessageList(this.screen).getComponentAt(PrivateChatScreen.getMessageList(this.screen).getComponentCount() - 1))
                .makeVisible();
        PrivateChatScreen.getMessageList(this.screen).repaint();

    }
}
