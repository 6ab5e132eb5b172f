/*
 * Queued after the rows of a page, this task resets the paging buttons and ends the search. Both
 * buttons are taken off, and each is added back only when its condition holds. Then the spinner is
 * removed, the layout refreshed and the searching flag cleared.
 */
package unnamed;

final class InvitePrivateChatPagingTask implements Runnable {
    private final String hasMore;
    private final InvitePrivateChatScreen screen;

    InvitePrivateChatPagingTask(InvitePrivateChatScreen screen, String hasMore) {
        this.screen = screen;
        this.hasMore = hasMore;
    }

    @Override
	public final void run() {
        InvitePrivateChatScreen.getHeaderPanel(this.screen).removeComponent(InvitePrivateChatScreen.getShowLessButton(this.screen));
        InvitePrivateChatScreen.getFooterPanel(this.screen).removeComponent(InvitePrivateChatScreen.getShowMoreButton(this.screen));
        new StringBuffer().append("currentPage:").append(InvitePrivateChatScreen.getPage(this.screen)).toString();
        // The show-less button returns only past page 1; for example, page 2 with hasMore "0" gets
        // it alone and no show-more button.
        if (InvitePrivateChatScreen.getPage(this.screen) > 1) {
            new StringBuffer().append("currentPage > 1:").append(
                    InvitePrivateChatScreen.getPage(this.screen)).toString();
            InvitePrivateChatScreen.getHeaderPanel(this.screen).addComponent("Center",
                    InvitePrivateChatScreen.getShowLessButton(this.screen));
        }
        // Only the exact string "1" counts as a further page.
        if (this.hasMore.equals("1")) {
            new StringBuffer().append("more button:").append(this.hasMore).toString();
            InvitePrivateChatScreen.getFooterPanel(this.screen).addComponent("Center",
                    InvitePrivateChatScreen.getShowMoreButton(this.screen));
        }
        this.screen.container.removeComponent(InvitePrivateChatScreen.getSpinner(this.screen));
        this.screen.refreshLayout();
        InvitePrivateChatScreen.clearSearching(this.screen, false);
    }
}
