/*
 * Runs one of six actions on a chosen profile for the find friend screen, picked by an action code
 * fixed at construction, so a single task class serves every menu choice. Every case except the
 * photo-send offer goes through a static helper of the screen.
 */
package unnamed;

final class FindFriendActionTask implements Runnable
{
   /**
    * Action code, expected from 0 to 5; see the switch in run.
    */
   private final int actionType;
   private final UserProfile profile;
   private final FindFriendScreen target;

   FindFriendActionTask(FindFriendScreen target, int actionType, UserProfile profile)
   {
      this.target = target;
      this.actionType = actionType;
      this.profile = profile;
   }

   public final void run()
   {
      // 0 opens chat, 1 adds a friend, 2 shows the profile, 3 shows the photo, 4 opens the
      // question screen, 5 offers a photo send.
      switch (actionType)
      {
         // Any code outside 0 to 5 does nothing.
         default:
            return;
         case 0:
            FindFriendScreen.openChat(target, profile);
            return;
         case 1:
            FindFriendScreen.addFriend(target, profile);
            return;
         case 2:
            FindFriendScreen.showProfile(target, profile);
            return;
         case 3:
            FindFriendScreen.openPhotoView(target, profile);
            return;
         case 4:
            FindFriendScreen.openAskQuestion(target, profile);
            return;
         case 5:
            // The one case that calls an instance method on the screen rather than a static
            // helper.
            target.showSendPhotoAlert(profile);
      }
   }
}
