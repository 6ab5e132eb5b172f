package unnamed;

final class RefreshTask10
implements Runnable {
    private final ChatScreen owner;

    RefreshTask10(ChatScreen owner) {
        this.owner = owner;
    }

    public final void run() {
        // Returns to the owner's current screen with showBack.
        this.owner.currentScreen.showBack();
    }
}
