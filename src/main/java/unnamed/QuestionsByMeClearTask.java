/*
 * Runnable that removes every child from the screen's loading panel, where QuestionByMeAddTask
 * adds items.
 */
package unnamed;

final class QuestionsByMeClearTask implements Runnable {
    private final AskScreen screen;
    
    QuestionsByMeClearTask(final AskScreen screen) {
        super();
        this.screen = screen;
    }
    
    @Override
    public final void run() {
        AskScreen.getLoadingPanel(this.screen).removeAll();
    }
}
