/*
 * Shows the main screen singleton again; the form given to the constructor is not kept.
 */
package unnamed;

final class MeetPeopleMainScreenShowTask
    implements Runnable
{

    MeetPeopleMainScreenShowTask(MeetPeopleForm clForm)
    {
    }

    public final void run()
    {
        MainScreen.getInstance().onShow();
    }
}
