package unnamed;

/**
 * Appends one result item to the end of the screen's list panel.
 */
final class ShowResultTask implements Runnable {
    private final ResultViewItem item;
    private final PrivateChatScreen2 screen;

    ShowResultTask(PrivateChatScreen2 screen, ResultViewItem item) {
        this.screen = screen;
        this.item = item;
    }

    @Override
	public final void run() {
        PrivateChatScreen2.getListPanel(this.screen).addComponent(item);
    }
}
