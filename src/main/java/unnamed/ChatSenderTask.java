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
        ProfileSettingsScreen.sendPhotoUpload(PhotoLoader.getScreen(ChatView.getPhotoLoader(owner)), PhotoLoader.getData(ChatView.getPhotoLoader(owner)), PhotoLoader.getName(ChatView.getPhotoLoader(owner)));
    }
}
