package unnamed;

/**
 * Reloads the parent of the report screen when run by the dispatcher.
 */
final class ListRefreshTaskC implements Runnable
{
    private final ReportAbuseScreen screen;
    
    ListRefreshTaskC(final ReportAbuseScreen screen) {
        this.screen = screen;
    }
    
    public final void run() {
        this.screen.parentScreen.reload();
    }
}
