package unnamed;

/**
 * Forwards any action to InviteScreen2.openFriendsFrom for its screen.
 */
final class ReloadListener implements ActionListener {
    private final InviteScreen2 screen;

    ReloadListener(InviteScreen2 screen) {
        this.screen = screen;
    }

    public final void onEvent(ActionEvent event) {
        InviteScreen2.openFriendsFrom(this.screen);
    }
}
