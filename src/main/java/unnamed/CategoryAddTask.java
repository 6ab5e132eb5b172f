/*
 * Adds one category row to the screen's category container on the event thread; onListLoaded posts
 * one per item.
 */
package unnamed;

final class CategoryAddTask implements Runnable {
    private final ChatCategoryItem item;
    private final ChatCategoriesScreen screen;

    CategoryAddTask(ChatCategoriesScreen screen, ChatCategoryItem item) {
        this.screen = screen;
        this.item = item;
    }

    public final void run() {
        ChatCategoriesScreen.getCategoryContainer(screen).addComponent(item);
    }
}
