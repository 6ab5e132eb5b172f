package unnamed;

/**
 * Reloads the parent of the report screen when run by the dispatcher.
 */
final class ListRefreshTaskB implements Runnable
{
    private final ReportAbuseScreen screen;
    
    ListRefreshTaskB(final ReportAbuseScreen screen) {
        this.screen = screen;
    }
    
    public final void run() {
        this.screen.parentScreen.reload();
    }
}
