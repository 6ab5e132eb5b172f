package unnamed;

/**
 * Dispatcher task that reloads the ask screen through AskScreen.reload.
 */
final class FeedRefreshTask implements Runnable {
    private final AskScreen owner;
    FeedRefreshTask(AskScreen owner) {
        this.owner = owner;
    }

    public final void run() {
        AskScreen.refreshToken(owner);
    }
}
