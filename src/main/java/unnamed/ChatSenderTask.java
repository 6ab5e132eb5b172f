package unnamed;

final class ChatSenderTask
    implements Runnable
{

    private final ChatView owner;

    ChatSenderTask(ChatView owner)
    {
        this.owner = owner;
    }

    public final void run()
    {
        ProfileSettingsScreen.sendPhotoUpload(PhotoLoader.getScreen(ChatView.getLoader(owner)), PhotoLoader.getData(ChatView.getLoader(owner)), PhotoLoader.getName(ChatView.getLoader(owner)));
    }
}
