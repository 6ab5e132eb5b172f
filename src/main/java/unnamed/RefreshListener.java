package unnamed;

/**
 * Forwards any action to the screen's openPrivateChat.
 */
final class RefreshListener implements ActionListener {
    private final InviteSourceScreen screen;

    RefreshListener(InviteSourceScreen screen) {
        this.screen = screen;
    }

    public final void onEvent(ActionEvent event) {
        this.screen.openPrivateChat();
    }
}
