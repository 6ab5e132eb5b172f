/*
 * Handles the loaded list of a PrivateChatView: any items clear the message container, while none
 * add the spinner, end the busy state, empty the main container and show a no-data notice on the
 * parent display.
 */
package unnamed;

import java.util.Vector;

final class PrivateChatViewListLoadedTask implements Runnable {
    private final PrivateChatView screen;
    private final Vector items;

    PrivateChatViewListLoadedTask(PrivateChatView screen, Vector items) {
        this.screen = screen;
        this.items = items;
    }

    public final void run() {
        if(items.size() > 0) {
            PrivateChatView.getMessageContainer(screen).removeAll();
        } else {
            PrivateChatView.getMainContainer(screen).addComponent(PrivateChatView.getSpinner(screen));
            PrivateChatView.setBusy(screen, false);
            PrivateChatView.getMainContainer(screen).removeAll();
            MessageScreen.showNoData(screen.parentDisplay);
        }
    }
}
