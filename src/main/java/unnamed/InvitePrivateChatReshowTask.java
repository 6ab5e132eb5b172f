/*
 * After a token refresh, clears the private chat screen's searching flag and shows the screen
 * again, which runs its search again.
 */
package unnamed;

final class InvitePrivateChatReshowTask implements Runnable {
    private final InvitePrivateChatScreen screen;

    InvitePrivateChatReshowTask(InvitePrivateChatScreen screen) {
        this.screen = screen;
    }

    @Override
	public final void run() {
        InvitePrivateChatScreen.clearSearching(this.screen, false);
        this.screen.show();
    }
}
