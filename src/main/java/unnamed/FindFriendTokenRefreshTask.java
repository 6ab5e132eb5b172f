/*
 * Deferred task that, when the dispatcher runs it, calls FindFriendScreen.refreshToken on the
 * screen it was built with.
 */
package unnamed;

final class FindFriendTokenRefreshTask
    implements Runnable
{

    FindFriendTokenRefreshTask(FindFriendScreen findfriendscreen)
    {
        screen = findfriendscreen;
    }

    /**
     * Queues FindFriendScreen.refreshToken for the stored screen.
     */
    public final void run()
    {
        FindFriendScreen.refreshToken(screen);
    }

    private final FindFriendScreen screen;
}
