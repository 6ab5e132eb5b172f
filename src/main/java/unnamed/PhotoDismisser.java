package unnamed;

/**
 * Redisplays the owner screen of the processor that holds the pending photo.
 */
final class PhotoDismisser implements Runnable
{
   private final ActionStarter owner;

   PhotoDismisser(ActionStarter owner)
   {
      this.owner = owner;
   }

   public final void run()
   {
      PhotoProcessor.getOwner(ActionStarter.getProcessor(owner)).redisplay();
   }
}
