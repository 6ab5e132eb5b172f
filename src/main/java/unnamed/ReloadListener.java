package unnamed;

/**
 * Forwards any action to InviteSourceScreen.openFriendsFrom for its screen.
 */
final class ReloadListener implements ActionListener {
    private final InviteSourceScreen screen;

    ReloadListener(InviteSourceScreen screen) {
        this.screen = screen;
    }

    public final void onEvent(ActionEvent event) {
        InviteSourceScreen.openFriendsFrom(this.screen);
    }
}
