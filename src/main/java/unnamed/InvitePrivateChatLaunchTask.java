/*
 * Builds an InvitePrivateChatScreen with the shared conversation view as parent screen and back
 * listener, then calls onShow.
 */
package unnamed;

import com.norritro.eskimi.Main;

final class InvitePrivateChatLaunchTask implements Runnable{

        InvitePrivateChatLaunchTask(InviteSourceScreen menu) {
        }

        public final void run() {
InvitePrivateChatScreen ps2 = new InvitePrivateChatScreen(Main.conversationView,Main.conversationView);
ps2.onShow();
        }

}
