package unnamed;

final class OpenProfileTask implements Runnable {

    OpenProfileTask(MessageScreen owner, ContactInfo contactInfo) {
        screen = owner;
        contact = contactInfo;
    }

    public final void run() {
        ChatScreen chatScreen = new ChatScreen(screen, contact, screen.backListener);
        chatScreen.onShow();
    }

    private final ContactInfo contact;
    private final MessageScreen screen;
}
