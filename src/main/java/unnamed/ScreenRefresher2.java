package unnamed;

final class ScreenRefresher2
    implements Runnable
{

    private final FindFriendForm owner;

    ScreenRefresher2(FindFriendForm owner)
    {
        this.owner = owner;
    }

    public final void run()
    {
        owner.onShow();
    }
}
