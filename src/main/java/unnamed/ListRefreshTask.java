package unnamed;

final class ListRefreshTask
    implements Runnable
{

    private final FriendsScreen owner;

    ListRefreshTask(FriendsScreen owner)
    {
        this.owner = owner;
    }

    public final void run()
    {
        FriendsScreen.startFetch(owner);
    }
}
