/*
 * Runnable that rebuilds the given edit profile screen's content through its static
 * refreshContent.
 */
package unnamed;

final class EditProfileRebuildTask implements Runnable
{
   private final EditProfileScreen owner;

   EditProfileRebuildTask(EditProfileScreen owner)
   {
      this.owner = owner;
   }

   public final void run()
   {
      EditProfileScreen.refreshContent(owner);
   }
}
