package unnamed;

final class ListActionTask
    implements Runnable
{

    private final int action;
    private final UserProfile item;
    private final FriendsScreen owner;

    ListActionTask(FriendsScreen owner, int action, UserProfile item)
    {
        this.owner = owner;
        this.action = action;
        this.item = item;
    }

    public final void run()
    {
        switch(action)
        {
        case 2: // '\002'
            FriendsScreen.openPhotoView(owner, item);
            break;

        case 1: // '\001'
            FriendsScreen.openProfileView(owner, item);
            break;

        case 0: // '\0'
            FriendsScreen.openChat(owner, item);
            break;

        case 3: // '\003'
            FriendsScreen.openAskQuestion(owner, item);
            break;

        case 4: // '\004'
            owner.showSendPhotoAlert(item);
            break;
        }
    }
}
