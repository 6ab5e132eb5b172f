/*
 * Ends a chat view load: drops the spinner, puts the message container back at the center of the
 * main container, clears the busy state and focuses the newest message.
 */
package unnamed;

final class PrivateChatViewLoadDoneTask implements Runnable {

    private final String cursor;
    private final PrivateChatView screen;

    PrivateChatViewLoadDoneTask(PrivateChatView screen, String cursor) {
        this.screen = screen;
        this.cursor = cursor;
    }

    public final void run() {
        // cursor must be non-null, since equals is called on it.
        cursor.equals("1");
        cursor.equals("0");
        PrivateChatView.getMainContainer(screen).removeComponent(PrivateChatView.getSpinner(screen));
        // Removing the message container before adding it again keeps it from being in the main
        // container twice.
        PrivateChatView.getMainContainer(screen).removeComponent(PrivateChatView.getMessageContainer(screen));
        PrivateChatView.getMainContainer(screen).addComponent((Object) "Center", (Component) PrivateChatView.getMessageContainer(screen));
        screen.revalidate();
        PrivateChatView.setBusy(screen, false);
        // The newest item is scrolled into view only when one exists. A failure here is
        // ignored.
        try {
            if (PrivateChatView.getMessageContainer(screen).getComponentCount() > 0) {
                ((PrivateChatListItem) PrivateChatView.getMessageContainer(screen).getItem(PrivateChatView.getMessageContainer(screen).getComponentCount() - 1)).requestFocus();
            }
        } catch (Exception ignored) {

        }
    }
}
