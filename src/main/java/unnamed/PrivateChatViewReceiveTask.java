/*
 * Deferred task that appends one received item to the chat view's message container, then keeps
 * the container short by trimming its oldest entry.
 */
package unnamed;

final class PrivateChatViewReceiveTask implements Runnable {

    private final PrivateChatListItem item;
    private final PrivateChatView screen;

    PrivateChatViewReceiveTask(PrivateChatView screen, PrivateChatListItem item) {
        this.screen = screen;
        this.item = item;
    }

    public void run() {
        PrivateChatView.getMessageContainer(screen).addComponent(item);
        try {
            // Example: the eleventh item makes the count 11, so index 0 is removed; any exception
            // from the trim is ignored.
            if (PrivateChatView.getMessageContainer(screen).getComponentCount() > 10) {
                PrivateChatView.getMessageContainer(screen).removeItem(PrivateChatView.getMessageContainer(screen).getItem(0));
            }
        } catch (Exception ignored) {

        }
    }
}
