package unnamed;

/**
 * Runnable that refreshes the token of the given chat screen when run.
 */
final class PrivateChatPhotoTokenTask implements Runnable {

    private final PrivateChatScreen screen;

    PrivateChatPhotoTokenTask(PrivateChatScreen screen) {
        this.screen = screen;
    }

    public final void run() {
        PrivateChatScreen.refreshToken(this.screen);
    }
}
