package unnamed;

final class ChatDisconnector
    implements Runnable
{

    private final ChatView owner;

    ChatDisconnector(ChatView owner)
    {
        this.owner = owner;
    }

    public final void run()
    {
        PhotoLoader.getScreen(ChatView.getPhotoLoader(owner)).goBack();
    }
}
