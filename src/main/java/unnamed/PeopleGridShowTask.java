/*
 * Finishes a people-grid load on MeetPeopleForm. A non-empty result vector only repaints the grid.
 * An empty one removes the spinner, shows MainScreen, resets the form's view and shows the no-data
 * notice.
 */
package unnamed;

import java.util.Vector;

final class PeopleGridShowTask
    implements Runnable
{

    private final Vector results;
    private final MeetPeopleForm owner;

    PeopleGridShowTask(MeetPeopleForm owner, Vector vector)
    {
        this.owner = owner;
        results = vector;
    }

    public final void run()
    {
        if(results.size() > 0)
        {
            MeetPeopleForm.getGrid(owner).repaint();
        } else
        {
            owner.container.removeComponent(MeetPeopleForm.getSpinner(owner));
            MainScreen.getInstance().onShow();
            MeetPeopleForm.resetViewOf(owner);
            MessageScreen.showNoData(MainScreen.getInstance());
        }
    }
}
