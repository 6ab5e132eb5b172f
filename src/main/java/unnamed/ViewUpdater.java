package unnamed;

/**
 * Runnable that starts the given screen's token refresh.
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
