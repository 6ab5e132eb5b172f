/*
 * Runnable that clears the page's refreshing flag and then shows the page again through onShow.
 */
package unnamed;

final class PrivateChatsReshowTask implements Runnable {

    PrivateChatsReshowTask(PrivateChatsPage owner) {
        screen = owner;
    }

    public final void run() {
        PrivateChatsPage.setRefreshing(screen, false);
        screen.onShow();
    }

    private final PrivateChatsPage screen;
}
