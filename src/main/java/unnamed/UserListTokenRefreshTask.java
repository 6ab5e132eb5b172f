package unnamed;

/**
 * Runnable that starts the given screen's token refresh.
 */
final class UserListTokenRefreshTask implements Runnable {
    private final UserListScreen screen;

    UserListTokenRefreshTask(UserListScreen screen) {
        this.screen = screen;
    }

    public final void run() {
        UserListScreen.refreshToken(this.screen);
    }
}
