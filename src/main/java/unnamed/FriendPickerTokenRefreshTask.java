/*
 * Posted by onFailure on an expired token; running it queues a token refresh for the picker.
 */
package unnamed;

final class FriendPickerTokenRefreshTask implements Runnable {
    private final FriendPickerScreen screen;

    FriendPickerTokenRefreshTask(FriendPickerScreen screen2) {
        this.screen = screen2;
    }

    public final void run() {
        FriendPickerScreen.refreshToken(screen);
    }
}
