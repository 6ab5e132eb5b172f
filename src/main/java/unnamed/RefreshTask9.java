package unnamed;

/**
 * Runnable that displays the chat screen's parent when run.
 */
final class RefreshTask9 implements Runnable {

    private final PrivateChatScreen screen;

    RefreshTask9(PrivateChatScreen screen) {
        this.screen = screen;
    }

    public final void run() {
        this.screen.parent.show();
    }
}
