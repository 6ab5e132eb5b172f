/*
 * Handles lcdui commands for a PrivateChatScreen. Accept sends a friend confirmation and Reject a
 * rejection. After either of these, or after Cancel or Back, the Dispatcher is re-initialised with
 * the midlet and the chat screen is shown again.
 */
package unnamed;

import com.norritro.eskimi.Main;

import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Displayable;

final class RequestCommandListener implements CommandListener
{
    private final PrivateChatScreen chatScreen;
    
    RequestCommandListener(final PrivateChatScreen chatScreen) {
        this.chatScreen = chatScreen;
    }
    
    public final void commandAction(final Command command, final Displayable displayable) {
        // Commands are matched by label text; any other label does nothing.
        if (command.getLabel().equals("Accept")) {
            PrivateChatScreen.sendFriendConfirm(this.chatScreen);
            Dispatcher.init(Main.getInstance());
            this.chatScreen.show();
        }
        if (command.getLabel().equals("Reject")) {
            PrivateChatScreen.sendFriendReject(this.chatScreen);
            Dispatcher.init(Main.getInstance());
            this.chatScreen.show();
        }
        if (command.getLabel().equals("Cancel") || command.getLabel().equals("Back")) {
            Dispatcher.init(Main.getInstance());
            this.chatScreen.show();
        }
    }
}
