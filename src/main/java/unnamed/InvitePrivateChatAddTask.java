/*
 * Adds its one ResultViewItem to the list panel of its InvitePrivateChatScreen when run, so each
 * task carries exactly one row.
 */
package unnamed;

final class InvitePrivateChatAddTask implements Runnable {
    private final ResultViewItem item;
    private final InvitePrivateChatScreen screen;

    InvitePrivateChatAddTask(InvitePrivateChatScreen screen, ResultViewItem item) {
        this.screen = screen;
        this.item = item;
    }

    @Override
	public final void run() {
        InvitePrivateChatScreen.getListPanel(this.screen).addComponent(item);
    }
}
