/*
 * Runnable that appends one item to a PrivateChatScreen's message list, drops the oldest item once
 * the list holds more than 10, refreshes the layout and focuses the last item.
 */
package unnamed;

final class HistoryUpdateTask implements Runnable
{
    private final PrivateChatListItem item;
    private final PrivateChatScreen chatScreen;
    
    HistoryUpdateTask(final PrivateChatScreen chatScreen, final PrivateChatListItem item) {
        this.chatScreen = chatScreen;
        this.item = item;
    }
    
    public final void run() {
        PrivateChatScreen.getMessageList(this.chatScreen).addComponent(this.item);
        try {
            // Only index 0 is removed, so 11 items become 10. Exceptions from trimming, refreshing
            // or focusing are swallowed and do not stop the rest of the method.
            if (PrivateChatScreen.getMessageList(this.chatScreen).getComponentCount() > 10) {
                PrivateChatScreen.getMessageList(this.chatScreen).removeComponent(PrivateChatScreen.getMessageList(this.chatScreen).getItem(0));
            }
        }
        catch (Exception ex) {}
        try {
            PrivateChatScreen.getMessageList(this.chatScreen).refreshLayout();
            PrivateChatScreen.getMessageList(this.chatScreen).getItem(PrivateChatScreen.getMessageList(this.chatScreen).getComponentCount() - 1).setFocused(true);
        }
        catch (Exception ex2) {}
    }
}
