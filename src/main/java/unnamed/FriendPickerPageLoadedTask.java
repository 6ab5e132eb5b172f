/*
 * Finishes a page load: restores the "Show more" buttons that apply, then removes the spinner,
 * lays the screen out again and clears the loading flag.
 */
package unnamed;

final class FriendPickerPageLoadedTask implements Runnable {
    private final String hasMore;
    private final FriendPickerScreen screen;

    FriendPickerPageLoadedTask(FriendPickerScreen screen, String hasMore) {
        this.screen = screen;
        this.hasMore = hasMore;
    }

    public final void run() {
        // Page 1 has no earlier page, so the previous-page button appears only beyond it.
        if (FriendPickerScreen.getPageIndex(screen) > 1) {
            FriendPickerScreen.getTopPanel(screen).removeAll();
            FriendPickerScreen.getTopPanel(screen).addComponent(screen.prevShowMoreButton);
        }
        // Compared as text, so only the exact string "1" shows the next-page button.
        if (this.hasMore.equals("1")) {
            FriendPickerScreen.getBottomPanel(screen).removeAll();
            FriendPickerScreen.getBottomPanel(screen).addComponent(screen.nextShowMoreButton);
        }

        screen.container.removeComponent(FriendPickerScreen.getSpinner(screen));
        screen.revalidate();
        screen.refreshLayout();
        FriendPickerScreen.clearLoading(screen, false);
    }
}
