package unnamed;

/**
 * Dispatcher task that reloads the ask screen, like FeedReloadTask does.
 */
final class FeedRetryTask implements Runnable {
    private final AskScreen owner;
    FeedRetryTask(AskScreen owner) {
        this.owner = owner;
    }

    public final void run() {
        AskScreen.reload(owner);
    }
}
