/*
 * On a failed load, leaves only the spinner in the main container, clears the busy state and shows
 * a network error on the parent display.
 */
package unnamed;

final class PrivateChatViewLoadFailedTask implements Runnable {

    private final PrivateChatView screen;

    PrivateChatViewLoadFailedTask(PrivateChatView screen) {
        this.screen = screen;
    }

    public final void run() {
        PrivateChatView.getMainContainer(screen).removeAll();
        PrivateChatView.getMainContainer(screen).addComponent(PrivateChatView.getSpinner(screen));
        PrivateChatView.setBusy(screen, false);
        MessageScreen.showNetworkError(screen.parentDisplay);
    }
}
