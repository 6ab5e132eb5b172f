package unnamed;

/**
 * Runnable that calls PeopleHomeScreen.flush on the stored screen each run.
 */
final class PeopleFlushTask2
    implements Runnable
{

    PeopleFlushTask2(PeopleHomeScreen peoplehomescreen)
    {
        screen = peoplehomescreen;
    }

    public final void run()
    {
        PeopleHomeScreen.flush(screen);
    }

    private final PeopleHomeScreen screen;
}
