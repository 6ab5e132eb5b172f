package unnamed;

final class ListStopTask
    implements Runnable
{

    private final FriendsScreen owner;

    ListStopTask(FriendsScreen owner)
    {
        this.owner = owner;
    }

    public final void run()
    {
        FriendsScreen.setFetching(owner, false);
        owner.onShow();
    }
}
