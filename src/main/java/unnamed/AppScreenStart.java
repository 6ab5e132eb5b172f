package unnamed;

final class AppScreenStart
    implements Runnable
{

    private final FindFriendForm owner;

    AppScreenStart(FindFriendForm owner)
    {
        this.owner = owner;
    }

    public final void run()
    {
        FindFriendForm.refreshToken(owner);
    }
}
