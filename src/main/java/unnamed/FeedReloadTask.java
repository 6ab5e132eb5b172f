package unnamed;

/**
 * Dispatcher task that reloads the ask screen through AskScreen.reload.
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
