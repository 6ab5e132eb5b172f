/*
 * Runnable that reacts to a loaded chat list: with results it focuses the chats container, and
 * with none it falls back to the main screen.
 */
package unnamed;

import java.util.Vector;

final class PrivateChatsLoadedTask implements Runnable {

    PrivateChatsLoadedTask(PrivateChatsPage owner, Vector results) {
        screen = owner;
        items = results;
    }

    public final void run() {
        // Only the size is read here; the items themselves are not added by this task.
        if (items.size() > 0) {
            PrivateChatsPage.getChatsContainer(screen).requestFocus();
        } else {
            screen.container.removeItem(PrivateChatsPage.getSpinner(screen));
            PrivateChatsPage.setRefreshing(screen, false);
            MainScreen.getInstance().onShow();
            MessageScreen.showNetworkError(MainScreen.getInstance());
        }
    }

    private final Vector items;
    private final PrivateChatsPage screen;
}
