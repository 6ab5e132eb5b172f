/*
 * Runs once a new token has arrived: calls clearLoading on the filter screen, then shows it again.
 */
package unnamed;

final class ChangeFilterTokenRefreshedTask
    implements Runnable
{

    ChangeFilterTokenRefreshedTask(ChangeFilterScreen screen)
    {
        this.screen = screen;
    }

    public final void run()
    {
        ChangeFilterScreen.clearLoading(screen, false);
        screen.show();
    }

    private final ChangeFilterScreen screen;
}
