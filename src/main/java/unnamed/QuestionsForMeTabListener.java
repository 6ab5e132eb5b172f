package unnamed;

/**
 * The "Q 4 me" tab label was pressed: underline it and show the questions asked to me (tab 0).
 */
final class QuestionsForMeTabListener implements ActionListener {
    private final AskScreen screen;

    QuestionsForMeTabListener(final AskScreen screen) {
        super();
        this.screen = screen;
    }

    public final void onEvent(final ActionEvent response) {
        AskScreen.getQuestionsForMeItem(this.screen).setSelected(true);
        AskScreen.getQuestionsByMeItem(this.screen).setSelected(false);
        AskScreen.getTabController(this.screen).setSelectedIndex(0);
    }
}
