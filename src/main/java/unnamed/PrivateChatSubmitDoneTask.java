/*
 * After a submit, lays the chat out, ends loading, refreshes the last PrivateChatListItem, which
 * must exist, and lays the content panel out again.
 */
package unnamed;

final class PrivateChatSubmitDoneTask implements Runnable {

    private final PrivateChatScreen owner;

    PrivateChatSubmitDoneTask(PrivateChatScreen owner) {
        this.owner = owner;
    }

    @Override
    public final void run() {
        owner.revalidate();
        PrivateChatScreen.clearLoading(owner, false);
        ((PrivateChatListItem) PrivateChatScreen.getMessageList(owner).getItem(PrivateChatScreen.getMessageList(owner).getComponentCount() - 1)).refreshContent();
        PrivateChatScreen.getContentPanel(owner).revalidate();
    }
}
