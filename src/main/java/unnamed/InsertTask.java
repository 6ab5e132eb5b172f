/*
 * Inserts the given item at index 0 of the chat screen's message container, ahead of the items
 * already there.
 */
package unnamed;

final class InsertTask implements Runnable {

    private final PrivateChatListItem item;
    private final PrivateChatView screen;

    InsertTask(PrivateChatView screen, PrivateChatListItem item) {
        this.screen = screen;
        this.item = item;
    }

    public final void run() {
        PrivateChatView.getMessageContainer(screen).addComponent(0, item);
    }
}
