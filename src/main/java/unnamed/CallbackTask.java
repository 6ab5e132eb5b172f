package unnamed;

final class CallbackTask implements Runnable {
    private final PrivateChatScreen screen;

    CallbackTask(PrivateChatScreen screen) {
        this.screen = screen;
    }

    /**
     * Only forwards to openInviteDialog for the given screen.
     */
    public final void run() {
        PrivateChatScreen.openInviteDialog(screen);
    }
}
