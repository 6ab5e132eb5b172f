package unnamed;

/**
 * Rebuilds the paging buttons for the current page. The back button shows on pages after the
 * first. The more button shows when hasMore is "1".
 */
final class ShowMoreResultsTask implements Runnable {
    private final String hasMore;
    private final PrivateChatScreen2 screen;

    ShowMoreResultsTask(PrivateChatScreen2 screen, String hasMore) {
        this.screen = screen;
        this.hasMore = hasMore;
    }

    @Override
	public final void run() {
        // Both buttons are removed first, so adding them again never leaves duplicates.
        PrivateChatScreen2.getHeaderPanel(this.screen).removeComponent(PrivateChatScreen2.getShowLessButton(this.screen));
        PrivateChatScreen2.getFooterPanel(this.screen).removeComponent(PrivateChatScreen2.getShowMoreButton(this.screen));
        new StringBuffer().append("currentPage:").append(PrivateChatScreen2.getPage(this.screen)).toString();
        if (PrivateChatScreen2.getPage(this.screen) > 1) {
            new StringBuffer().append("currentPage > 1:").append(
                    PrivateChatScreen2.getPage(this.screen)).toString();
            PrivateChatScreen2.getHeaderPanel(this.screen).addComponent("Center",
                    PrivateChatScreen2.getShowLessButton(this.screen));
        }
        // hasMore must not be null, or equals throws.
        if (this.hasMore.equals("1")) {
            new StringBuffer().append("more button:").append(this.hasMore).toString();
            PrivateChatScreen2.getFooterPanel(this.screen).addComponent("Center",
                    PrivateChatScreen2.getShowMoreButton(this.screen));
        }
        // The results list leaves the container before the layout pass, and searching ends after
        // it.
        this.screen.container.removeComponent(PrivateChatScreen2.getSpinner(this.screen));
        this.screen.refreshLayout();
        PrivateChatScreen2.clearSearching(this.screen, false);
    }
}
