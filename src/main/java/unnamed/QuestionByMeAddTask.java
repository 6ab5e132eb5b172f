/*
 * Runnable that adds one QuestionByMeItem to the screen's loading panel when the dispatcher runs
 * it.
 */
package unnamed;

final class QuestionByMeAddTask implements Runnable {
    private final AskScreen owner;
    private final QuestionByMeItem item;
    QuestionByMeAddTask(AskScreen owner, QuestionByMeItem item) {
        this.owner = owner;
        this.item = item;
    }

    public final void run() {
        AskScreen.getLoadingPanel(owner).addComponent(item);
    }
}
