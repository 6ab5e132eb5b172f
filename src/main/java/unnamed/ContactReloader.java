package unnamed;

/**
 * Clears the searching state, then shows the owner screen again.
 */
final class ContactReloader implements Runnable
{
   private final FindFriendScreen owner;

   ContactReloader(FindFriendScreen owner)
   {
      this.owner = owner;
   }

   public final void run()
   {
      FindFriendScreen.clearSearching(owner, false);
      owner.onShow();
   }
}
