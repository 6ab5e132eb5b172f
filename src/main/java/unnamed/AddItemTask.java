package unnamed;

final class AddItemTask implements Runnable {

    AddItemTask(MessageScreen owner, MemberItem memberItem) {
        screen = owner;
        item = memberItem;
    }

    public final void run() {
        MessageScreen.getResultList(screen).addItem(item);
    }

    private final MemberItem item;
    private final MessageScreen screen;
}
