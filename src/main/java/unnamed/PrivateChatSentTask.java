/*
 * After a send, lays the chat out, ends loading, focuses the newest message and repaints; the list
 * must hold at least one PrivateChatListItem.
 */
package unnamed;

final class PrivateChatSentTask implements Runnable {
    private final PrivateChatScreen screen;

    PrivateChatSentTask(PrivateChatScreen screen) {
        this.screen = screen;
    }

    public final void run() {
        screen.revalidate();
        PrivateChatScreen.clearLoading(screen, false);
        ((PrivateChatListItem) PrivateChatScreen.getMessageList(screen).getComponentAt(PrivateChatScreen.getMessageList(screen).getComponentCount() - 1)).requestFocus();
        PrivateChatScreen.getContentPanel(screen).repaint();
    }
}
