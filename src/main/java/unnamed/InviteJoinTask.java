package unnamed;

import com.norritro.eskimi.Main;
import unnamed.Settings;

final class InviteJoinTask implements Runnable {
    private final InviteScreen screen;
    
    InviteJoinTask(InviteScreen screen) {
        this.screen = screen;
    }

    /**
     * Sets group screen mode first. The invite is passed on only when both it and the list screen
     * exist; presence and the room request are always sent.
     */
    public final void run() {
        Main.getInstance().isGroupChat = true;
        JabberId jid = new JabberId(screen.fromName);
        if (InviteScreen.getInvite(screen) != null
                && GroupChatListScreen.getInstance() != null) {
            GroupChatListScreen.getInstance().setCurrentGroup(InviteScreen.getInvite(screen));
        }
        JabberId.sendPresence(Settings.account.getNode(), jid.getNode(),
                jid.getDomain());
        JabberId.requestRooms(jid.getDomain());
    }
}
