package unnamed;

final class EndTask implements Runnable {

    private final PrivateChatView screen;

    EndTask(PrivateChatView screen) {
        this.screen = screen;
    }

    /**
     * Cancels the upload and clears its flag before refreshing the newest item. The container must
     * not be empty.
     */
    public final void run() {
        screen.revalidate();
        PrivateChatView.setUploading(screen, false);
        PrivateChatListItem item = (PrivateChatListItem) PrivateChatView.getMessageContainer(screen).getItem(PrivateChatView.getMessageContainer(screen).getComponentCount() - 1);
        item.refreshContent();
        PrivateChatView.getMainContainer(screen).refreshLayout();
    }
}
