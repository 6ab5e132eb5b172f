package unnamed;

/**
 * Error path: removes the loading indicator and reports a network error on the main screen.
 */
final class ResendTask implements Runnable {
    private final InviteScreen chat;
    
    ResendTask(InviteScreen screen) {
        chat = screen;
    }
    
    public final void run() {
        // Hide the loading indicator.
        chat.container.removeComponent(InviteScreen.getLoadingIndicator(chat));

        // Show an error message.
        MessageScreen.showNetworkError(MainScreen.getInstance());
    }
}
