package unnamed;

final class OpenPrivateChatTask implements Runnable {

    OpenPrivateChatTask(PrivateChatsPage owner, ContactInfo2 contactInfo) {
        screen = owner;
        contact = contactInfo;
    }

    public final void run() {
        PrivateChatScreen chatScreen = new PrivateChatScreen(screen, contact, screen.backListener);
        chatScreen.onShow();
    }

    private final ContactInfo2 contact;
    private final PrivateChatsPage screen;
}
