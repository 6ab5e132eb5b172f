/*
 * Runnable that adds one ResultViewItem to the page's chats container when run, and keeps no other
 * state.
 */
package unnamed;

final class PrivateChatsAddItemTask implements Runnable {

    PrivateChatsAddItemTask(PrivateChatsPage owner, ResultViewItem memberItem) {
        screen = owner;
        item = memberItem;
    }

    public final void run() {
        PrivateChatsPage.getChatsContainer(screen).addComponent(item);
    }

    private final ResultViewItem item;
    private final PrivateChatsPage screen;
}
