/*
 * After the filter is saved, rebuilds the screen the filter screen came from: PeopleScreen
 * rebuilds its grid, MeetPeopleForm its layout; any other screen stays as it is.
 */
package unnamed;

final class ChangeFilterSavedTask
    implements Runnable
{

    ChangeFilterSavedTask(ChangeFilterScreen screen)
    {
        this.screen = screen;
    }

    public final void run()
    {
        if(screen.previousScreen instanceof PeopleScreen)
        {
            ((PeopleScreen)screen.previousScreen).buildGrid();
            return;
        }
        if(screen.previousScreen instanceof MeetPeopleForm)
            ((MeetPeopleForm)screen.previousScreen).rebuildLayout();
    }

    private final ChangeFilterScreen screen;
}
