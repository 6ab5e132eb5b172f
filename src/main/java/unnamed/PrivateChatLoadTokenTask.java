package unnamed;

final class PrivateChatLoadTokenTask implements Runnable {
    private final PrivateChatScreen screen;

    PrivateChatLoadTokenTask(PrivateChatScreen screen) {
        this.screen = screen;
    }

    /**
     * Only forwards to refreshToken for the given screen.
     */
    public final void run() {
        PrivateChatScreen.refreshToken(screen);
    }
}
