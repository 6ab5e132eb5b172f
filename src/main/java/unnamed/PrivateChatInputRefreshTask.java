/*
 * Lays the chat screen out again, then refreshes the input field and posts its update, so the
 * field is redrawn after the new layout.
 */
package unnamed;

final class PrivateChatInputRefreshTask implements Runnable {
    private final PrivateChatScreen screen;

    PrivateChatInputRefreshTask(PrivateChatScreen screen) {
        this.screen = screen;
    }

    @Override
    public final void run() {
        this.screen.revalidate();
        PrivateChatScreen.getInputField(this.screen).refresh();
        PrivateChatScreen.getInputField(this.screen).postUpdate();
    }
}
