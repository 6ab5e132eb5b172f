package unnamed;

/**
 * Dispatcher task that queues the ask screen's token refresh through AskScreen.refreshToken.
 */
final class FeedReloadTask implements Runnable {
    private final AskScreen owner;
    FeedReloadTask(AskScreen owner) {
        this.owner = owner;
    }

    public final void run() {
        AskScreen.refreshToken(owner);
    }
}
