package unnamed;

final class MenuItemDispatchTask implements Runnable {

    private final MenuItem source;

    MenuItemDispatchTask(CommandCanvas canvas, MenuItem source) {
        this.source = source;
    }

    /**
     * Dispatches a ActionEvent for the menu item, with the item itself as source.
     */
    public final void run() {
        Dispatcher.getInstance().getCurrent().dispatchCommand(source, new ActionEvent(source));
    }
}
