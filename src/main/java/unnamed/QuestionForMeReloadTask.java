package unnamed;

/**
 * Dispatcher task run after a failed skip: loads the next question for me again.
 */
final class QuestionForMeReloadTask implements Runnable {
    private final AskScreen owner;
    QuestionForMeReloadTask(AskScreen owner) {
        this.owner = owner;
    }

    public final void run() {
        AskScreen.reloadQuestionForMe(owner);
    }
}
