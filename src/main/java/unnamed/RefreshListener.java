package unnamed;

/**
 * Forwards any action to the screen's openPrivateChat.
 */
final class RefreshListener implements ActionListener {
    private final InviteScreen2 screen;

    RefreshListener(InviteScreen2 screen) {
        this.screen = screen;
    }

    public final void onEvent(ActionEvent event) {
        this.screen.openPrivateChat();
    }
}
