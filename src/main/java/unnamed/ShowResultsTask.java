package unnamed;

import java.util.Vector;

/**
 * Handles a search result batch.
 */
final class ShowResultsTask implements Runnable {
    private final Vector results;
    private final PrivateChatScreen2 screen;

    ShowResultsTask(PrivateChatScreen2 screen, Vector results) {
        this.screen = screen;
        this.results = results;
    }

    @Override
	public final void run() {
        // A non-empty batch only clears the list panel. An empty one ends searching and shows the
        // no-data notice on the main screen.
        if (this.results.size() > 0) {
            PrivateChatScreen2.getListPanel(this.screen).removeAll();
            return;
        }
        this.screen.container.removeComponent(PrivateChatScreen2.getSpinner(this.screen));
        PrivateChatScreen2.clearSearching(this.screen, false);
        MainScreen.getInstance().show();
        MessageScreen.showNoData(MainScreen.getInstance());
    }
}
