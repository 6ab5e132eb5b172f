package unnamed;

import java.util.Vector;

final class ListRefreshTask implements Runnable {
    private final ChatScreen2 screen;
    private final Vector items;

    ListRefreshTask(ChatScreen2 screen, Vector items) {
        this.screen = screen;
        this.items = items;
    }

    public final void run() {

        // A non-empty list only empties the message container and leaves the loading state as it
        // is. An empty list ends loading and shows the no-data view on the main screen.
        if (items.size() > 0) {
            ChatScreen2.getCategoryContainer(screen).removeAll();
            return;
        }
        screen.container.removeComponent(ChatScreen2.getSpinner(screen));
        ChatScreen2.clearLoading(screen, false);
        MainScreen.getInstance().refresh();
        MessageScreen.showNoData(MainScreen.getInstance());
    }
}
