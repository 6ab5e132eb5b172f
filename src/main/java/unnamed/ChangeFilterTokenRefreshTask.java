package unnamed;

/**
 * Marks the stored filter screen loading and asks for a new token each run.
 */
final class ChangeFilterTokenRefreshTask
    implements Runnable
{

    ChangeFilterTokenRefreshTask(ChangeFilterScreen screen)
    {
        this.screen = screen;
    }

    public final void run()
    {
        ChangeFilterScreen.refreshToken(screen);
    }

    private final ChangeFilterScreen screen;
}
