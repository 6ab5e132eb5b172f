package unnamed;

/**
 * Runnable wrapper that refreshes the token of the owner chat screen.
 */
final class ActivityStarter implements Runnable
{
   private final ChatScreen2 owner;

   ActivityStarter(ChatScreen2 owner)
   {
      this.owner = owner;
   }

   public final void run()
   {
      ChatScreen2.refreshToken(owner);
   }
}
