/*
 * Runnable that resets the paging commands after a page of chats loads, then removes the spinner,
 * lays the page out again and clears refreshing.
 */
package unnamed;

final class PrivateChatsPagingUpdateTask implements Runnable {

    PrivateChatsPagingUpdateTask(PrivateChatsPage owner, String more) {
        screen = owner;
        hasMore = more;
    }

    public final void run() {
        // Both commands are removed first, so each run starts with neither one shown.
        PrivateChatsPage.getHeaderContainer(screen).removeItem(PrivateChatsPage.getShowLessCommand(screen));
        PrivateChatsPage.getFooterContainer(screen).removeItem(PrivateChatsPage.getShowMoreCommand(screen));
        new StringBuffer().append("currentPage:").append(PrivateChatsPage.getPageIndex(screen)).toString();
        // Show less appears from page 2 on: index 1 leaves it hidden, and 2 adds it to the header.
        if (PrivateChatsPage.getPageIndex(screen) > 1) {
            new StringBuffer().append("currentPage > 1:").append(PrivateChatsPage.getPageIndex(screen)).toString();
            PrivateChatsPage.getHeaderContainer(screen).addComponent("Center", PrivateChatsPage.getShowLessCommand(screen));
        }
        // Only the exact string "1" adds show more, and a null value throws here.
        if (hasMore.equals("1")) {
            new StringBuffer().append("more button:").append(hasMore).toString();
            PrivateChatsPage.getFooterContainer(screen).addComponent("Center", PrivateChatsPage.getShowMoreCommand(screen));
        }
        screen.container.removeItem(PrivateChatsPage.getSpinner(screen));
        screen.refreshLayout();
        PrivateChatsPage.setRefreshing(screen, false);
    }

    private final String hasMore;
    private final PrivateChatsPage screen;
}
