/*
 * Runs on the dispatcher thread ahead of the row tasks for one page of private chats: a page with
 * rows empties the list panel, and an empty page ends the search.
 */
package unnamed;

import java.util.Vector;

final class InvitePrivateChatListStartTask implements Runnable {
    private final Vector results;
    private final InvitePrivateChatScreen screen;

    InvitePrivateChatListStartTask(InvitePrivateChatScreen screen, Vector results) {
        this.screen = screen;
        this.results = results;
    }

    @Override
	public final void run() {
        // The spinner stays up on this path; the paging task, queued after the rows, removes it.
        if (this.results.size() > 0) {
            InvitePrivateChatScreen.getListPanel(this.screen).removeAll();
            return;
        }
        this.screen.container.removeComponent(InvitePrivateChatScreen.getSpinner(this.screen));
        InvitePrivateChatScreen.clearSearching(this.screen, false);
        MainScreen.getInstance().show();
        MessageScreen.showNoData(MainScreen.getInstance());
    }
}
