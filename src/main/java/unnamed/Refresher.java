package unnamed;

/**
 * Runnable wrapper so the edit screen's content refresh can be queued as a task.
 */
final class Refresher implements Runnable
{
   private final EditProfileScreen owner;

   Refresher(EditProfileScreen owner)
   {
      this.owner = owner;
   }

   public final void run()
   {
      EditProfileScreen.refreshContent(owner);
   }
}
