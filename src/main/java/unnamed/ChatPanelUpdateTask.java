/*
 * Runnable that swaps the screen's placeholder for its message list in the content panel's Center
 * slot. It then lays the screen out again, ends the loading state and moves focus to the list's
 * last item.
 */
package unnamed;

final class ChatPanelUpdateTask implements Runnable {
    private final PrivateChatScreen screen;

    ChatPanelUpdateTask(PrivateChatScreen screen) {
        this.screen = screen;
    }

    @Override
    public final void run() {
        PrivateChatScreen.getContentPanel(this.screen).removeComponent(PrivateChatScreen.getPlaceholder(this.screen));
        PrivateChatScreen.getContentPanel(this.screen).removeComponent(PrivateChatScreen.getMessageList(this.screen));
        PrivateChatScreen.getContentPanel(this.screen).addComponent("Center", PrivateChatScreen.getMessageList(this.screen));
        PrivateChatScreen.getContentPanel(this.screen).refreshLayout();
        this.screen.revalidate();
        // The focus step after this call needs a non-empty list whose last entry is a
        // PrivateChatListItem.
        PrivateChatScreen.clearLoading(this.screen, false);
        ((PrivateChatListItem)PrivateChatScreen.getMessageList(this.screen).getItem(PrivateChatScreen.getMessageList(this.screen).getComponentCount() - 1)).requestFocus();
    }
}
