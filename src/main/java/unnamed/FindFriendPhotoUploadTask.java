/*
 * Started on its own thread by FindFriendPhotoSendListener, so the upload does not block the
 * listener's handler.
 */
package unnamed;

/**
 * Sends the processor's image bytes and format from its owner screen.
 */
final class FindFriendPhotoUploadTask implements Runnable
{
   private final FindFriendPhotoSendListener owner;

   FindFriendPhotoUploadTask(FindFriendPhotoSendListener owner)
   {
      this.owner = owner;
   }

   public final void run()
   {
      // Each of the three arguments is read through the listener to the same
      // FindFriendPhotoPreviewTask.
      FindFriendScreen.uploadPhoto(FindFriendPhotoPreviewTask.getOwner(FindFriendPhotoSendListener.getOwner(owner)), FindFriendPhotoPreviewTask.getImageBytes(FindFriendPhotoSendListener.getOwner(owner)), FindFriendPhotoPreviewTask.getFormat(FindFriendPhotoSendListener.getOwner(owner)));
   }
}
