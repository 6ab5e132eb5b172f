package unnamed;

/**
 * Runnable wrapper that refreshes the token of the owner chat screen.
 */
final class ChatCategoriesTokenTask implements Runnable
{
   private final ChatCategoriesScreen owner;

   ChatCategoriesTokenTask(ChatCategoriesScreen owner)
   {
      this.owner = owner;
   }

   public final void run()
   {
      ChatCategoriesScreen.refreshToken(owner);
   }
}
