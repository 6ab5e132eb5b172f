package unnamed;

/**
 * Send or Submit on the Question hub: a non-blank answer is sent, then the answer field is emptied.
 */
final class AnswerSubmitTask implements Runnable {
    private final AskScreen screen;

    AnswerSubmitTask(final AskScreen screen) {
        super();
        this.screen = screen;
    }

    public final void run() {
        if (AskScreen.getAnswerInput(this.screen).getText().trim().length() > 0) {
            AskScreen.submitAnswer(this.screen);
        }
        AskScreen.getAnswerInput(this.screen).setText("");
    }
}
