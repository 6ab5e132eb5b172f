package unnamed;

import java.util.Vector;

/**
 * Posted when a page of room members arrives: with members the list is shown; with none the
 * spinner is removed and the parent screen comes back with the "No data" alert.
 */
final class UserListPageTask implements Runnable {
    private final UserListScreen screen;
    private final Vector list;

    UserListPageTask(UserListScreen screen, Vector list) {
        this.screen = screen;
        this.list = list;
    }

    public final void run() {
        if (list.size() > 0) {
            UserListScreen.getUserListView(screen).setVisible(true);
            UserListScreen.getUserListView(screen).repaint();
        } else {
            screen.container.removeComponent(UserListScreen.getLoadingIndicator(screen));
            UserListScreen.setFetching(screen, false);
            screen.parentScreen.show();
            MessageScreen.showNoData(screen.parentScreen);
        }
    }
}
