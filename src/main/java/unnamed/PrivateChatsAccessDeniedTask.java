/*
 * Runnable that removes the page's spinner from its container, clears the refreshing flag, shows
 * the main screen, then shows the access-denied message over it.
 */
package unnamed;

final class PrivateChatsAccessDeniedTask implements Runnable {

    PrivateChatsAccessDeniedTask(PrivateChatsPage owner) {
        screen = owner;
    }

    public final void run() {
        screen.container.removeItem(PrivateChatsPage.getSpinner(screen));
        PrivateChatsPage.setRefreshing(screen, false);
        MainScreen.getInstance().onShow();
        MessageScreen.showAccessDenied(MainScreen.getInstance());
    }

    private final PrivateChatsPage screen;
}
