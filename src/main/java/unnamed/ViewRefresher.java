package unnamed;

final class ViewRefresher implements Runnable {
    private final String mode;
    private final UserListScreen screen;

    ViewRefresher(UserListScreen screen, String str) {
        this.screen = screen;
        this.mode = str;
    }

    /**
     * The bar and button are removed first, so re-adding never duplicates them. A null mode
     * throws.
     */
    public final void run() {
        UserListScreen.getTopPanel(screen).removeComponent(UserListScreen.getShowMoreRight(screen));
        UserListScreen.getBottomPanel(screen).removeComponent(UserListScreen.getShowMoreLeft(screen));

        // The navigation bar returns only when there is more than one page, and the footer button
        // only when mode is "1".
        if (UserListScreen.getPageNumber(screen) > 1) {
            UserListScreen.getTopPanel(screen).addComponent((Object) "Center", UserListScreen.getShowMoreRight(screen));
        }

        if (this.mode.equals("1")) {
            UserListScreen.getBottomPanel(screen).addComponent((Object) "Center", UserListScreen.getShowMoreLeft(screen));
        }

        this.screen.container.removeComponent(UserListScreen.getLoadingIndicator(this.screen));
        this.screen.revalidate();
        UserListScreen.setFetching(screen, false);
    }
}
