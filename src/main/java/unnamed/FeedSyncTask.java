package unnamed;

/**
 * Dispatcher task run after a failed skip: loads the next question for me again.
 */
final class FeedSyncTask implements Runnable {
    private final AskScreen owner;
    FeedSyncTask(AskScreen owner) {
        this.owner = owner;
    }

    public final void run() {
        AskScreen.reloadQuestionForMe(owner);
    }
}
