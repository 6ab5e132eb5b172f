package unnamed;

final class DialogCloser implements Runnable
{
   private final FindFriendScreen owner;

   DialogCloser(FindFriendScreen owner)
   {
      this.owner = owner;
   }

   /**
    * Empties the screen and both busy states, returns to the parent, then shows the network error
    * over it.
    */
   public final void run()
   {
      owner.container.removeAll();
      FindFriendScreen.clearSearching(owner, false);
      FindFriendScreen.clearLoading(owner, false);
      owner.parentScreen.onShow();
      MessageScreen.showNetworkError(owner.parentScreen);
   }
}
