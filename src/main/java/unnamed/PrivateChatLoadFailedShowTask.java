/*
 * Posted by PrivateChatLoadFailedTask after a failed load; shows the parent of that task's chat
 * screen again.
 */
package unnamed;

final class PrivateChatLoadFailedShowTask
    implements Runnable
{

    private final PrivateChatLoadFailedTask owner;

    PrivateChatLoadFailedShowTask(PrivateChatLoadFailedTask owner)
    {
        this.owner = owner;
    }

    public final void run()
    {
        PrivateChatLoadFailedTask.getScreen(owner).parent.show();
    }
}
