/*
 * Handles the loaded message list: a non-empty list only clears the message list, while an empty
 * one removes the placeholder, ends loading, clears the messages and returns to the parent screen
 * with a no-data notice.
 */
package unnamed;

import java.util.Vector;

final class PrivateChatMessagesLoadedTask implements Runnable {
    private final Vector items;
    private final PrivateChatScreen screen;

    PrivateChatMessagesLoadedTask(PrivateChatScreen screen, Vector items) {
        this.screen = screen;
        this.items = items;
    }

    @Override
    public final void run() {
        if (this.items.size() > 0) {
            PrivateChatScreen.getMessageList(this.screen).removeAll();
            return;
        }
        PrivateChatScreen.getContentPanel(this.screen).removeComponent(PrivateChatScreen.getPlaceholder(this.screen));
        PrivateChatScreen.clearLoading(this.screen, false);
        PrivateChatScreen.clearMessages(this.screen);
        this.screen.parent.show();
        MessageScreen.showNoData(this.screen.parent);
    }
}
