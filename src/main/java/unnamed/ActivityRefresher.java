package unnamed;

/**
 * Clears the loading state, then reports a load failure on the main screen.
 */
final class ActivityRefresher implements Runnable
{
   private final ChatScreen2 owner;

   ActivityRefresher(ChatScreen2 owner)
   {
      this.owner = owner;
   }

   public final void run()
   {
      ChatScreen2.clearLoading(owner, false);
      MessageScreen.showLoadFailed(MainScreen.getInstance());
   }
}
