package unnamed;

/**
 * Runnable that refreshes the given screen's list.
 */
final class ViewUpdater implements Runnable {
    private final UserListScreen screen;

    ViewUpdater(UserListScreen screen) {
        this.screen = screen;
    }

    public final void run() {
        UserListScreen.refreshToken(this.screen);
    }
}
