/*
 * Posted to the Dispatcher to revalidate the owning FindFriendScreen, which it does twice in a
 * row.
 */
package unnamed;

final class FindFriendRelayoutTask implements Runnable
{
   private final FindFriendScreen owner;

   FindFriendRelayoutTask(FindFriendScreen owner)
   {
      this.owner = owner;
   }

   public final void run()
   {
      owner.revalidate();
      owner.revalidate();
   }
}
