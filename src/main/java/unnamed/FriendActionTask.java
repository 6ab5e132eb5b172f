/*
 * Runs one of five friend-row actions for a FriendsScreen, picked by the action code fixed at
 * construction: 0 opens chat, 1 the profile, 2 the photo view, 3 asks a question, 4 shows the
 * send-photo alert.
 */
package unnamed;

final class FriendActionTask
    implements Runnable
{

    private final int action;
    private final UserProfile item;
    private final FriendsScreen owner;

    FriendActionTask(FriendsScreen owner, int action, UserProfile item)
    {
        this.owner = owner;
        this.action = action;
        this.item = item;
    }

    public final void run()
    {
        // A code outside 0 to 4 matches no case, so running the task does nothing.
        switch(action)
        {
        case 2:
            FriendsScreen.openPhotoView(owner, item);
            break;

        case 1:
            FriendsScreen.openProfileView(owner, item);
            break;

        case 0:
            FriendsScreen.openChat(owner, item);
            break;

        case 3:
            FriendsScreen.openAskQuestion(owner, item);
            break;

        case 4:
            owner.showSendPhotoAlert(item);
            break;
        }
    }
}
