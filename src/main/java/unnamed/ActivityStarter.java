package unnamed;

/**
 * Runnable wrapper that starts the owner chat screen's prompt.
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
      ChatScreen2.startPrompt(owner);
   }
}
