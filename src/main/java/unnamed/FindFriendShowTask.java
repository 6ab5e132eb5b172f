/*
 * Deferred task that calls onShow on its FindFriendForm when the dispatcher runs it.
 */
package unnamed;

final class FindFriendShowTask
    implements Runnable
{

    private final FindFriendForm owner;

    FindFriendShowTask(FindFriendForm owner)
    {
        this.owner = owner;
    }

    public final void run()
    {
        owner.onShow();
    }
}
