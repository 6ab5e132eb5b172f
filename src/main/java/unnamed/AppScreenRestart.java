package unnamed;

final class AppScreenRestart
    implements Runnable
{

    private final FindFriendForm owner;

    AppScreenRestart(FindFriendForm owner)
    {
        this.owner = owner;
    }

    public final void run()
    {
        FindFriendForm.runTokenRefresh(owner);
    }
}
