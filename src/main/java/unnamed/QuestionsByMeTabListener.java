package unnamed;

/**
 * The "Q by me" tab label was pressed: underline it and show the questions I asked (tab 1).
 */
final class QuestionsByMeTabListener implements ActionListener {
    private final AskScreen screen;

    QuestionsByMeTabListener(final AskScreen screen) {
        super();
        this.screen = screen;
    }

    public final void onEvent(final ActionEvent response) {
        AskScreen.getQuestionsByMeItem(this.screen).setSelected(true);
        AskScreen.getQuestionsForMeItem(this.screen).setSelected(false);
        AskScreen.getTabController(this.screen).setSelectedIndex(1);
    }
}
