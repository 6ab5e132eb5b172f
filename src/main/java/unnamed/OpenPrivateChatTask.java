/*
 * Runnable that builds a PrivateChatScreen for the stored inbox contact, passing the owner page's
 * backListener, then calls its onShow when run.
 */
package unnamed;

final class OpenPrivateChatTask implements Runnable {

    OpenPrivateChatTask(PrivateChatsPage owner, InboxEntry contactInfo) {
        screen = owner;
        contact = contactInfo;
    }

    public final void run() {
        PrivateChatScreen chatScreen = new PrivateChatScreen(screen, contact, screen.backListener);
        chatScreen.onShow();
    }

    private final InboxEntry contact;
    private final PrivateChatsPage screen;
}
