package unnamed;

import com.norritro.eskimi.Main;

final class ConversationScreenLauncher implements Runnable{

        ConversationScreenLauncher(InviteScreen2 menu) {
        }

        public final void run() {
            FriendsScreen2 friendScreen = new FriendsScreen2(Main.conversationView, Main.conversationView);
            friendScreen.onShow();
        }

}
