package unnamed;

final class PeopleScreenRefreshTask
    implements Runnable
{

    PeopleScreenRefreshTask(PeopleHomeScreen peoplehomescreen)
    {
        screen = peoplehomescreen;
    }

    /**
     * Rebuilds the grid for PeopleScreen or the layout for MeetPeopleForm. Any other current
     * screen is left untouched.
     */
    public final void run()
    {
        if(screen.currentScreen instanceof PeopleScreen)
        {
            ((PeopleScreen)screen.currentScreen).buildGrid();
            return;
        }
        if(screen.currentScreen instanceof MeetPeopleForm)
            ((MeetPeopleForm)screen.currentScreen).rebuildLayout();
    }

    private final PeopleHomeScreen screen;
}
