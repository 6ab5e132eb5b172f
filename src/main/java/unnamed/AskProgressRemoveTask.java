/*
 * Runnable that takes the loading indicator off the ask screen's container, repaints, and clears
 * the loading-in-progress flag.
 */
package unnamed;

final class AskProgressRemoveTask implements Runnable {
    private final AskScreen screen;
    
    AskProgressRemoveTask(final AskScreen screen) {
        super();
        this.screen = screen;
    }
    
    public final void run() {
        this.screen.container.removeComponent(AskScreen.getLoadingIndicator(this.screen));
        this.screen.repaint();
        AskScreen.setLoadingInProgress(this.screen, false);
    }
}
