package unnamed;

final class LoadCompleteTask implements Runnable {
    private final ChatScreen2 screen;

    LoadCompleteTask(ChatScreen2 screen) {
        this.screen = screen;
    }

    /**
     * Removes the spinner before finishing the load, then clears the loading flag.
     */
    public final void run() {
        screen.container.removeComponent(ChatScreen2.getSpinner(screen));
        screen.revalidate();
        ChatScreen2.clearLoading(screen, false);
    }
}
