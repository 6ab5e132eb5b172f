package unnamed;

final class ReloadTask7 implements Runnable {

    private final PrivateChatView screen;

    ReloadTask7(PrivateChatView screen) {
        this.screen = screen;
    }

    /**
     * Rebuilds the main container with only the message list, ends uploading, then shows the
     * network error.
     */
    public final void run() {
        PrivateChatView.getMainContainer(screen).removeAll();
        PrivateChatView.getMainContainer(screen).addComponent(PrivateChatView.getSpinner(screen));
        PrivateChatView.setBusy(screen, false);
        MessageScreen.showNetworkError(screen.parentDisplay);
    }
}
