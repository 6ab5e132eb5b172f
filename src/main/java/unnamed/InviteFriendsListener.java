package unnamed;

/**
 * Forwards any action to InviteSourceScreen.openFriendsFrom for its screen.
 */
final class InviteFriendsListener implements ActionListener {
    private final InviteSourceScreen screen;

    InviteFriendsListener(InviteSourceScreen screen) {
        this.screen = screen;
    }

    public final void onEvent(ActionEvent event) {
        InviteSourceScreen.openFriendsFrom(this.screen);
    }
}
