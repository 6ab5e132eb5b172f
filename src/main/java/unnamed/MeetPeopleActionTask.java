/*
 * Runs one of MeetPeopleForm's actions on a profile, chosen by an action code, when the dispatcher
 * runs this task.
 */
package unnamed;

final class MeetPeopleActionTask implements Runnable
{
   private final int actionType;
   private final UserProfile profile;
   private final MeetPeopleForm target;

   MeetPeopleActionTask(MeetPeopleForm target, int actionType, UserProfile profile)
   {
      this.target = target;
      this.actionType = actionType;
      this.profile = profile;
   }

   public final void run()
   {
      // 0 opens chat, 1 handles friend status, 2 shows the profile, 3 shows the photo, 4 opens
      // the question screen, 5 offers a photo send.
      switch (actionType)
      {
         // Codes outside 0 to 5 do nothing.
         default:
            return;
         case 0:
            MeetPeopleForm.openChat(target, profile);
            return;
         case 1:
            MeetPeopleForm.handleFriendStatus(target, profile);
            return;
         case 2:
            MeetPeopleForm.showProfile(target, profile);
            return;
         case 3:
            MeetPeopleForm.showPhotoView(target, profile);
            return;
         case 4:
            MeetPeopleForm.showAskQuestion(target, profile);
            return;
         case 5:
            // Unlike the other actions, this one is an instance method of the form.
            target.showSendPhotoAlert(profile);
      }
   }
}
