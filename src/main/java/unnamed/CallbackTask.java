package unnamed;

final class CallbackTask implements Runnable {
    private final PrivateChatScreen screen;

    CallbackTask(PrivateChatScreen screen) {
        this.screen = screen;
    }

    /**
     * Only forwards to refreshToken for the given screen.
     */
    public final void run() {
        PrivateChatScreen.refreshToken(screen);
    }
}
