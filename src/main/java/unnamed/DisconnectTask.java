package unnamed;

import com.norritro.eskimi.Main;

final class DisconnectTask implements Runnable {
    private final StreamListener screen;
    
    DisconnectTask(final StreamListener screen) {
        super();
        this.screen = screen;
    }
    
    @Override
    public final void run() {
        // The client state is set to 0 both before and after the offline menu call, so it ends at
        // 0 even if that call changes it. The alert is shown last.
        StreamListener.getClient(this.screen).internal_state = Main.OFFLINE;
        StreamListener.getClient(this.screen).getGuiOfflineMenu();
        Settings.connecting = false;
        StreamListener.getClient(this.screen).internal_state = Main.OFFLINE;
        Main.getInstance().showAlertMessage("DISCONNECTED", "You have been disconnected");
    }
}
