package unnamed;

final class FindFriendSearchTask2
    implements Runnable
{

    FindFriendSearchTask2(FindFriendScreen findfriendscreen)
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
