/*
 * When run, clears the screen's fetching flag before showing the UserListScreen again.
 */
package unnamed;

final class UserListTokenRefreshedTask implements Runnable {
    private final UserListScreen screen;

    UserListTokenRefreshedTask(UserListScreen screen) {
        this.screen = screen;
    }

    public final void run() {
        UserListScreen.setFetching(this.screen, false);
        this.screen.show();
    }
}
