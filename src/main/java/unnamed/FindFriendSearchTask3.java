package unnamed;

final class FindFriendSearchTask3
    implements Runnable
{

    FindFriendSearchTask3(FindFriendScreen findfriendscreen)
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
