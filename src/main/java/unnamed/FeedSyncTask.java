package unnamed;

/**
 * Dispatcher task that reloads the ask screen through AskScreen.reload.
 */
final class FeedSyncTask implements Runnable {
    private final AskScreen owner;
    FeedSyncTask(AskScreen owner) {
        this.owner = owner;
    }

    public final void run() {
        AskScreen.reload(owner);
    }
}
