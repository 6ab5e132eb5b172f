package unnamed;

final class FindFriendSearchTask
    implements Runnable
{

    FindFriendSearchTask(FindFriendScreen findfriendscreen)
    {
        screen = findfriendscreen;
    }

    /**
     * Delegates to FindFriendScreen.runSearchTask for the stored screen.
     */
    public final void run()
    {
        FindFriendScreen.runSearchTask(screen);
    }

    private final FindFriendScreen screen;
}
