package unnamed;

final class DispatcherStopTask
    implements Runnable
{

    DispatcherStopTask(MeetPeopleForm clForm)
    {
    }

    public final void run()
    {
        MainScreen.getInstance().onShow();
    }
}
