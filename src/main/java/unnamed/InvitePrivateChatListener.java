/*
 * Button listener that hands a press on the private chat button to the invite source screen's
 * openPrivateChat.
 */
package unnamed;

final class InvitePrivateChatListener implements ActionListener {
    private final InviteSourceScreen screen;

    InvitePrivateChatListener(InviteSourceScreen screen) {
        this.screen = screen;
    }

    public final void onEvent(ActionEvent event) {
        this.screen.openPrivateChat();
    }
}
