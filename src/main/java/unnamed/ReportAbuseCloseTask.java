package unnamed;

/**
 * Shows the parent of the report screen again when run by the dispatcher.
 */
final class ReportAbuseCloseTask implements Runnable
{
    private final ReportAbuseScreen screen;
    
    ReportAbuseCloseTask(final ReportAbuseScreen screen) {
        this.screen = screen;
    }
    
    public final void run() {
        this.screen.parentScreen.show();
    }
}
