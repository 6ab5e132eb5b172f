package unnamed;

final class UserListPagingUpdateTask implements Runnable {
    private final String hasMore;
    private final UserListScreen screen;

    UserListPagingUpdateTask(UserListScreen screen, String hasMore) {
        this.screen = screen;
        this.hasMore = hasMore;
    }

    /**
     * The bar and button are removed first, so re-adding never duplicates them. A null hasMore
     * throws.
     */
    public final void run() {
        UserListScreen.getTopPanel(screen).removeComponent(UserListScreen.getPreviousPageButton(screen));
        UserListScreen.getBottomPanel(screen).removeComponent(UserListScreen.getNextPageButton(screen));

        // The navigation bar returns only when there is more than one page, and the footer button
        // only when hasMore is "1".
        if (UserListScreen.getPageNumber(screen) > 1) {
            UserListScreen.getTopPanel(screen).addComponent("Center", UserListScreen.getPreviousPageButton(screen));
        }

        if (this.hasMore.equals("1")) {
            UserListScreen.getBottomPanel(screen).addComponent("Center", UserListScreen.getNextPageButton(screen));
        }

        this.screen.container.removeComponent(UserListScreen.getLoadingIndicator(this.screen));
        this.screen.revalidate();
        UserListScreen.setFetching(screen, false);
    }
}
