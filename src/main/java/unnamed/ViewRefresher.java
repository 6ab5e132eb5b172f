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
        UserListScreen.getNavigationPanel(screen).removeComponent(UserListScreen.getNavigationBar(screen));
        UserListScreen.getFooterPanel(screen).removeComponent(UserListScreen.getFooterButton(screen));

        // The navigation bar returns only when there is more than one page, and the footer button
        // only when mode is "1".
        if (UserListScreen.getPageCount(screen) > 1) {
            UserListScreen.getNavigationPanel(screen).add((Object) "Center", UserListScreen.getNavigationBar(screen));
        }

        if (this.mode.equals("1")) {
            UserListScreen.getFooterPanel(screen).add((Object) "Center", UserListScreen.getFooterButton(screen));
        }

        this.screen.container.removeComponent(UserListScreen.getLoadingPanel(this.screen));
        this.screen.revalidate();
        UserListScreen.setLoading(screen, false);
    }
}
