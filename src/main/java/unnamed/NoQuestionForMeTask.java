package unnamed;

/**
 * No question is left for me (the request found none): the "Q 4 me" tab drops the asker's panel
 * and offers a random question instead, as after a failed load.
 */
final class NoQuestionForMeTask implements Runnable {
    private final AskScreen screen;

    NoQuestionForMeTask(final AskScreen screen) {
        super();
        this.screen = screen;
    }

    public final void run() {
        AskScreen.getStatusPanel(this.screen).removeAll();
        new LayoutPanelsTask(this.screen).run();
        new AskProgressRemoveTask(this.screen).run();
    }
}
