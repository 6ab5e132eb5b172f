package unnamed;

final class ConversationSelectTask
implements Runnable {
    private final Item item;
    private final ChatScreen owner;

    ConversationSelectTask(ChatScreen owner, Item item) {
        this.owner = owner;
        this.item = item;
    }

    public final void run() {
        // Shows the chosen item's title in the owner's header.
        ChatScreen.getHeaderLabel(this.owner).updateText(this.item.getTitle());
    }
}
