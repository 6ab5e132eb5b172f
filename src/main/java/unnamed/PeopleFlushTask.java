package unnamed;

/**
 * Runnable that calls ChangeFilterScreen.flush on the stored screen each run.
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
        ChangeFilterScreen.showConfirmation(screen);
    }

    private final ChangeFilterScreen screen;
}
