package unnamed;

/**
 * Sends the processor's image bytes and file name from its owner screen.
 */
final class PhotoUploader implements Runnable
{
   private final ActionStarter owner;

   PhotoUploader(ActionStarter owner)
   {
      this.owner = owner;
   }

   public final void run()
   {
      FindFriendScreen.sendPhoto(PhotoProcessor.getOwner(ActionStarter.getProcessor(owner)), PhotoProcessor.getImageBytes(ActionStarter.getProcessor(owner)), PhotoProcessor.getFileName(ActionStarter.getProcessor(owner)));
   }
}
