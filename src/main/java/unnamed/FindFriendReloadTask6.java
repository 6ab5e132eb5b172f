package unnamed;

final class FindFriendReloadTask6
    implements Runnable
{

    FindFriendReloadTask6(FindFriendScreen findfriendscreen)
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
