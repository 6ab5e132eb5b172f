package unnamed;

final class PeopleSyncTask
    implements Runnable
{

    PeopleSyncTask(PeopleHomeScreen peoplehomescreen)
    {
        screen = peoplehomescreen;
    }

    /**
     * Clears the syncing flag first, then shows the screen again.
     */
    public final void run()
    {
        PeopleHomeScreen.setSyncing(screen, false);
        screen.show();
    }

    private final PeopleHomeScreen screen;
}
