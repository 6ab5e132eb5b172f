package unnamed;

/**
 * Shows the parent of the report screen again when run by the dispatcher.
 */
final class ListRefreshTask4 implements Runnable
{
    private final ReportAbuseScreen screen;
    
    ListRefreshTask4(final ReportAbuseScreen screen) {
        this.screen = screen;
    }
    
    public final void run() {
        this.screen.parentScreen.show();
    }
}
