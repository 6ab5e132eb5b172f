package unnamed;

/**
 * Runnable that calls ChangeFilterScreen.refreshToken on the stored screen each run.
 */
final class PeopleFlushTask
    implements Runnable
{

    PeopleFlushTask(ChangeFilterScreen peoplehomescreen)
    {
        screen = peoplehomescreen;
    }

    public final void run()
    {
        ChangeFilterScreen.refreshToken(screen);
    }

    private final ChangeFilterScreen screen;
}
