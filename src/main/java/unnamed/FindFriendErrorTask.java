/*
 * On a failed search, empties the result container, clears the searching and loading flags, shows
 * the parent screen and then a network error over it.
 */
package unnamed;

final class FindFriendErrorTask implements Runnable
{
   private final FindFriendScreen owner;

   FindFriendErrorTask(FindFriendScreen owner)
   {
      this.owner = owner;
   }

   public final void run()
   {
      owner.container.removeAll();
      FindFriendScreen.clearSearching(owner, false);
      FindFriendScreen.clearLoading(owner, false);
      owner.parentScreen.onShow();
      MessageScreen.showNetworkError(owner.parentScreen);
   }
}
