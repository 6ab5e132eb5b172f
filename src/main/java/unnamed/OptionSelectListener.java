package unnamed;

/**
 * Listener of SelectionScreen's option list: passes the chosen index back through the screen.
 */
final class OptionSelectListener implements ActionListener {
    private final SelectionScreen screen;

    OptionSelectListener(SelectionScreen screen) {
        this.screen = screen;
    }

    public final void onEvent(ActionEvent evt) {
        SelectionScreen.onItemSelected(screen, SelectionScreen.getList(screen).getSelectedIndex());
    }
}
