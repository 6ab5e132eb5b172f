/*
 * Posted by the Send listener. It follows the listener to its preview task, then to that task's
 * owner, and calls redisplay on it from the Dispatcher queue.
 */
package unnamed;

final class FindFriendPhotoSentShowTask implements Runnable
{
   private final FindFriendPhotoSendListener owner;

   FindFriendPhotoSentShowTask(FindFriendPhotoSendListener owner)
   {
      this.owner = owner;
   }

   public final void run()
   {
      FindFriendPhotoPreviewTask.getOwner(FindFriendPhotoSendListener.getOwner(owner)).redisplay();
   }
}
