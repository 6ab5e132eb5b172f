package unnamed;

final class PrivateChatViewSubmitDoneTask implements Runnable {

    private final PrivateChatView screen;

    PrivateChatViewSubmitDoneTask(PrivateChatView screen) {
        this.screen = screen;
    }

    /**
     * Lays the view out again and clears its busy flag before refreshing the newest item. The
     * container must not be empty.
     */
    public void run() {
        screen.revalidate();
        PrivateChatView.setBusy(screen, false);
        PrivateChatListItem item = (PrivateChatListItem) PrivateChatView.getMessageContainer(screen).getItem(PrivateChatView.getMessageContainer(screen).getComponentCount() - 1);
        item.refreshContent();
        PrivateChatView.getMainContainer(screen).refreshLayout();
    }
}
