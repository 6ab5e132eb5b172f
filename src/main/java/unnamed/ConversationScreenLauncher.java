package unnamed;

import com.norritro.eskimi.Main;

final class ConversationScreenLauncher implements Runnable{

        ConversationScreenLauncher(InviteScreen2 menu) {
        }

        public final void run() {
            FriendPickerScreen friendScreen = new FriendPickerScreen(Main.conversationView, Main.conversationView);
            friendScreen.onShow();
        }

}
