package unnamed;

final class LoadCompleteTask implements Runnable {
    private final ChatCategoriesScreen screen;

    LoadCompleteTask(ChatCategoriesScreen screen) {
        this.screen = screen;
    }

    /**
     * Removes the spinner before finishing the load, then clears the loading flag.
     */
    public final void run() {
        screen.container.removeComponent(ChatCategoriesScreen.getSpinner(screen));
        screen.revalidate();
        ChatCategoriesScreen.clearLoading(screen, false);
    }
}
