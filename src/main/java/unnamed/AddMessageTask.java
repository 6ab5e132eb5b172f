package unnamed;

/**
 * Inserts a message item at index 0, the top of the list, so existing items move down.
 */
final class AddMessageTask implements Runnable {
    private final PrivateChatListItem item;
    private final PrivateChatScreen screen;

    AddMessageTask(PrivateChatScreen localChatScreen, PrivateChatListItem pli) {
        this.screen = localChatScreen;
        this.item = pli;
    }

    @Override
    public final void run() {
        PrivateChatScreen.getMessageList(this.screen).addComponent(0, item);
    }
}
