/*
 * Runnable that inserts one chat item at the top (index 0) of the screen's message list when run.
 */
package unnamed;

final class AddMessageTask implements Runnable {
    private final PrivateChatListItem item;
    private final PrivateChatScreen screen;

    AddMessageTask(PrivateChatScreen screen, PrivateChatListItem item) {
        this.screen = screen;
        this.item = item;
    }

    @Override
    public final void run() {
        PrivateChatScreen.getMessageList(this.screen).addComponent(0, item);
    }
}
