package unnamed;

/**
 * Reloads the parent of the report screen when run by the dispatcher.
 */
final class ListRefreshTask4 implements Runnable
{
    private final ReportAbuseScreen screen;
    
    ListRefreshTask4(final ReportAbuseScreen screen) {
        this.screen = screen;
    }
    
    public final void run() {
        this.screen.parentScreen.reload();
    }
}
