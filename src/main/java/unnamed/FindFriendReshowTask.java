/*
 * Calls clearSearching with false on the FindFriendScreen, then calls onShow so the screen is
 * shown again.
 */
package unnamed;

final class FindFriendReshowTask implements Runnable
{
   private final FindFriendScreen owner;

   FindFriendReshowTask(FindFriendScreen owner)
   {
      this.owner = owner;
   }

   public final void run()
   {
      FindFriendScreen.clearSearching(owner, false);
      owner.onShow();
   }
}
