package unnamed;

final class ChatRefreshTask
implements Runnable {
    private final ChatScreen owner;

    ChatRefreshTask(ChatScreen owner) {
        this.owner = owner;
    }

    /**
     * Removes the input panel, clears loading, and shows the network error on the owner's current
     * screen.
     */
    public final void run() {
        ((ChatScreen)this.owner).container.remove(ChatScreen.getInputPanel(this.owner));
        ChatScreen.setLoading(this.owner, false);
        MessageScreen.showNetworkError(this.owner.currentScreen);
    }
}
