package unnamed;

final class CategoryAddTask implements Runnable {
    private final ChatCategoryItem item;
    private final ChatScreen2 screen;

    CategoryAddTask(ChatScreen2 screen, ChatCategoryItem item) {
        this.screen = screen;
        this.item = item;
    }

    /**
     * Appends to the end of the message container, so order follows the order tasks run.
     */
    public final void run() {
        ChatScreen2.getCategoryContainer(screen).addComponent(item);
    }
}
