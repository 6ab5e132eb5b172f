package unnamed;

/**
 * Redisplays the owner screen of the processor that holds the pending photo.
 */
final class PhotoDismisser implements Runnable
{
   private final PhotoProcessorCommand owner;

   PhotoDismisser(PhotoProcessorCommand owner)
   {
      this.owner = owner;
   }

   public final void run()
   {
      PhotoProcessor.getOwner(PhotoProcessorCommand.getOwner(owner)).redisplay();
   }
}
