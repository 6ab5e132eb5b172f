package unnamed;

final class FindFriendReloadTask
    implements Runnable
{

    FindFriendReloadTask(FindFriendScreen findfriendscreen)
    {
        screen = findfriendscreen;
    }

    /**
     * Lays the screen out again after an alert.
     */
    public final void run()
    {
        screen.invalidateLayout();
        screen.revalidate();
    }

    private final FindFriendScreen screen;
}
