package unnamed;

import com.norritro.eskimi.Main;

final class SecondaryScreenLauncher implements Runnable{

        SecondaryScreenLauncher(InviteScreen2 menu) {
        }

        public final void run() {
PrivateChatScreen2 ps2 = new PrivateChatScreen2(Main.conversationView,Main.conversationView);
ps2.onShow();
        }

}
