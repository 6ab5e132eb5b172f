package unnamed;

/**
 * The Question hub's tab changed (old index, new index): the label of the shown tab is underlined.
 */
final class ViewSwitchListener implements SelectionChangeListener {
    private final AskScreen screen;

    ViewSwitchListener(final AskScreen screen) {
        super();
        this.screen = screen;
    }

    public final void onSelectionChanged(final int oldIndex, final int newIndex) {
        AskScreen.getQuestionsForMeItem(this.screen).setSelected(newIndex == 0);
        AskScreen.getQuestionsByMeItem(this.screen).setSelected(newIndex == 1);
    }
}
