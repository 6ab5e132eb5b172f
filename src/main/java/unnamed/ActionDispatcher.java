package unnamed;

/**
 * Runs one profile action chosen by actionType, 0 to 5. Any other value does nothing.
 */
final class ActionDispatcher implements Runnable
{
   private final int actionType;
   private final UserProfile argument;
   private final MeetPeopleForm target;

   ActionDispatcher(MeetPeopleForm target, int actionType, UserProfile argument)
   {
      this.target = target;
      this.actionType = actionType;
      this.argument = argument;
   }

   public final void run()
   {
      // 0 opens chat, 1 handles friend status, 2 shows details, 3 shows the question screen, 4
      // shows the profile, 5 offers a photo send.
      switch (actionType)
      {
         default:
            return;
         case 0:
            MeetPeopleForm.openChat(target, argument);
            return;
         case 1:
            MeetPeopleForm.handleFriendStatus(target, argument);
            return;
         case 2:
            MeetPeopleForm.showProfile(target, argument);
            return;
         case 3:
            MeetPeopleForm.showPhotoView(target, argument);
            return;
         case 4:
            MeetPeopleForm.showAskQuestion(target, argument);
            return;
         case 5:
            target.showSendPhotoAlert(argument);
      }
   }
}
