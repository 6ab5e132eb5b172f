package unnamed;

/**
 * Builds the "Q 4 me" tab for the loaded question: the unanswered count, the asker's avatar and
 * nick, the question, the answer field with its send button, and Skip. The spinner goes.
 */
final class QuestionForMeShowTask implements Runnable {
    private final AskScreen screen;

    QuestionForMeShowTask(final AskScreen screen) {
        super();
        this.screen = screen;
    }

    public final void run() {
        final Container panel = AskScreen.getAnswersPanel(this.screen);
        final Container status = AskScreen.getStatusPanel(this.screen);
        final Container user = AskScreen.getUserPanel(this.screen);
        panel.removeAll();
        status.removeAll();
        status.addComponent(AskScreen.getPendingNotice(this.screen));
        panel.addComponent(status);
        user.addComponent("West", AskScreen.getAskerAvatar(this.screen));
        user.addComponent("Center", AskScreen.getAskerNickButton(this.screen));
        panel.addComponent(user);
        panel.addComponent(AskScreen.getAnsweredNotice(this.screen));
        panel.addComponent(this.screen.answerPanel);
        panel.addComponent(AskScreen.getSkipButton(this.screen));
        panel.removeComponent(AskScreen.getLoadingIndicator(this.screen));
        panel.revalidate();
    }
}
