package unnamed;

/**
 * Runnable that calls ChangeFilterScreen.flush on the stored screen each run.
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
        ChangeFilterScreen.showConfirmation(screen);
    }

    private final ChangeFilterScreen screen;
}
