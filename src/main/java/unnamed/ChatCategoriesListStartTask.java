/*
 * Prepares the category container for a loaded list, or ends loading when the list is empty.
 */
package unnamed;

import java.util.Vector;

final class ChatCategoriesListStartTask implements Runnable {
    private final ChatCategoriesScreen screen;
    private final Vector items;

    ChatCategoriesListStartTask(ChatCategoriesScreen screen, Vector items) {
        this.screen = screen;
        this.items = items;
    }

    public final void run() {

        // Posted before any CategoryAddTask, so old rows are cleared before the new ones arrive.
        if (items.size() > 0) {
            ChatCategoriesScreen.getCategoryContainer(screen).removeAll();
            return;
        }
        // Empty list: the spinner and loading flag go, and the main screen shows the no-data view.
        screen.container.removeComponent(ChatCategoriesScreen.getSpinner(screen));
        ChatCategoriesScreen.clearLoading(screen, false);
        MainScreen.getInstance().refresh();
        MessageScreen.showNoData(MainScreen.getInstance());
    }
}
