/*
 * Deferred task that, when the dispatcher runs it, calls FindFriendForm.refreshToken on its form.
 */
package unnamed;

final class FindFriendFormTokenRefreshTask
    implements Runnable
{

    private final FindFriendForm owner;

    FindFriendFormTokenRefreshTask(FindFriendForm owner)
    {
        this.owner = owner;
    }

    public final void run()
    {
        FindFriendForm.refreshToken(owner);
    }
}
