/*
 * Runs InviteScreen's token refresh for the given screen on the dispatcher thread.
 */
package unnamed;

final class InviteRequestTask implements Runnable {
    private final InviteScreen chat;
    
    InviteRequestTask(InviteScreen screen) {
        chat = screen;
    }

    public final void run() {
        InviteScreen.refreshToken(chat);
    }
}
