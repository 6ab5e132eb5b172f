/*
 * For a failed load other than an expired token: clears loading, then shows the load-failed view
 * on the main screen.
 */
package unnamed;

final class ChatCategoriesLoadFailedTask implements Runnable
{
   private final ChatCategoriesScreen owner;

   ChatCategoriesLoadFailedTask(ChatCategoriesScreen owner)
   {
      this.owner = owner;
   }

   public final void run()
   {
      ChatCategoriesScreen.clearLoading(owner, false);
      MessageScreen.showLoadFailed(MainScreen.getInstance());
   }
}
