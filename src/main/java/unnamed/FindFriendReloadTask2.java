package unnamed;

final class FindFriendReloadTask2
    implements Runnable
{

    FindFriendReloadTask2(FindFriendScreen findfriendscreen)
    {
        screen = findfriendscreen;
    }

    /**
     * Reloads data first so the UI refresh that follows shows it.
     */
    public final void run()
    {
        screen.reloadData();
        screen.refreshUi();
    }

    private final FindFriendScreen screen;
}
