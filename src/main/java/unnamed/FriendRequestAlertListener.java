/*
 * Handles the commands of a friend-request alert over a PrivateChatView. Accept first sends the
 * friend confirmation; Accept, Reject, Cancel and Back each reinitialise the Dispatcher with the
 * Main instance and redisplay the chat view. Any other label does nothing.
 */
package unnamed;

import com.norritro.eskimi.Main;

import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Displayable;

final class FriendRequestAlertListener implements CommandListener {
    private final PrivateChatView owner;

    FriendRequestAlertListener(final PrivateChatView owner) {
        this.owner = owner;
    }

    public final void commandAction(final Command command, final Displayable displayable) {
        if (command.getLabel().equals("Accept")) {
            PrivateChatView.sendFriendConfirm(this.owner);
            Dispatcher.init(Main.getInstance());
            this.owner.redisplay();
        }
        // Reject sends no request here.
        if (command.getLabel().equals("Reject")) {
            Dispatcher.init(Main.getInstance());
            this.owner.redisplay();
        }
        if (command.getLabel().equals("Cancel") || command.getLabel().equals("Back")) {
            Dispatcher.init(Main.getInstance());
            this.owner.redisplay();
        }
    }
}
