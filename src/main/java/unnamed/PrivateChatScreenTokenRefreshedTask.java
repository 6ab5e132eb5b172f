/*
 * Runs after a token refresh on a private chat screen: it clears the loading flag and current
 * task, then shows the screen again.
 */
package unnamed;

final class PrivateChatScreenTokenRefreshedTask implements Runnable {
    private final PrivateChatScreen screen;

    PrivateChatScreenTokenRefreshedTask(PrivateChatScreen screen) {
        this.screen = screen;
    }

    public final void run() {
        PrivateChatScreen.clearLoading(screen, false);
        PrivateChatScreen.clearCurrentTask(screen, null);
        screen.onShow();
    }
}
