/*
 * Clears the chat screen's busy flag and pending request, then runs the screen's onShow again.
 */
package unnamed;

final class PrivateChatViewTokenRefreshedTask implements Runnable {

    private final PrivateChatView screen;

    PrivateChatViewTokenRefreshedTask(PrivateChatView screen) {
        this.screen = screen;
    }

    public void run() {
        PrivateChatView.setBusy(screen, false);
        PrivateChatView.setPendingRequest(screen, null);
        screen.onShow();
    }
}
