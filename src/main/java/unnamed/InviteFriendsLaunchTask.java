/*
 * Builds a friend picker with the shared conversation view as both constructor arguments and shows
 * it through onShow.
 */
package unnamed;

import com.norritro.eskimi.Main;

final class InviteFriendsLaunchTask implements Runnable{

        InviteFriendsLaunchTask(InviteSourceScreen menu) {
        }

        public final void run() {
            FriendPickerScreen friendScreen = new FriendPickerScreen(Main.conversationView, Main.conversationView);
            friendScreen.onShow();
        }

}
