package unnamed;

/**
 * Sends the processor's image bytes and format from its owner screen.
 */
final class PhotoUploader implements Runnable
{
   private final PhotoProcessorCommand owner;

   PhotoUploader(PhotoProcessorCommand owner)
   {
      this.owner = owner;
   }

   public final void run()
   {
      FindFriendScreen.uploadPhoto(PhotoProcessor.getOwner(PhotoProcessorCommand.getOwner(owner)), PhotoProcessor.getImageBytes(PhotoProcessorCommand.getOwner(owner)), PhotoProcessor.getFormat(PhotoProcessorCommand.getOwner(owner)));
   }
}
