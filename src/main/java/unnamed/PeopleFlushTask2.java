package unnamed;

/**
 * Runnable that calls ChangeFilterScreen.refreshToken on the stored screen each run.
 */
final class PeopleFlushTask2
    implements Runnable
{

    PeopleFlushTask2(ChangeFilterScreen peoplehomescreen)
    {
        screen = peoplehomescreen;
    }

    public final void run()
    {
        ChangeFilterScreen.refreshToken(screen);
    }

    private final ChangeFilterScreen screen;
}
