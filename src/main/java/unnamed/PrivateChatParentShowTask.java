/*
 * Shows the chat screen's parent display when run, to leave the chat screen.
 */
package unnamed;

final class PrivateChatParentShowTask implements Runnable {

    private final PrivateChatScreen screen;

    PrivateChatParentShowTask(PrivateChatScreen screen) {
        this.screen = screen;
    }

    public final void run() {
        this.screen.parent.show();
    }
}
