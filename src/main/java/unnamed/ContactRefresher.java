package unnamed;

/**
 * Runnable wrapper that queues the owner's search task.
 */
final class ContactRefresher implements Runnable
{
   private final FindFriendScreen owner;

   ContactRefresher(FindFriendScreen owner)
   {
      this.owner = owner;
   }

   public final void run()
   {
      FindFriendScreen.runSearchTask(owner);
   }
}
