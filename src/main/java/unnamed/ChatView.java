package unnamed;

/**
 * On any event it posts a ChatDisconnector to the dispatcher, then starts a ChatSenderTask on a
 * new thread.
 */
final class ChatView implements ActionListener {
    private final PhotoLoader photoLoader;

    ChatView(PhotoLoader loader) {
        this.photoLoader = loader;
    }

    @Override
	public final void onEvent(ActionEvent event) {
        Dispatcher.getInstance().callSerially(new ChatDisconnector(this));
        new Thread(new ChatSenderTask(this)).start();
    }

    static PhotoLoader getPhotoLoader(ChatView view) {
        return view.photoLoader;
    }
}
