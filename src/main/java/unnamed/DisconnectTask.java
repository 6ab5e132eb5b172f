package unnamed;

import com.norritro.eskimi.Main;

final class DisconnectTask implements Runnable {
    private final ConnectionMonitor screen;
    
    DisconnectTask(final ConnectionMonitor screen) {
        super();
        this.screen = screen;
    }
    
    @Override
    public final void run() {
        // The client state is set to 0 both before and after the offline menu call, so it ends at
        // 0 even if that call changes it. The alert is shown last.
        ConnectionMonitor.getClient(this.screen).internal_state = 0;
        ConnectionMonitor.getClient(this.screen).getGuiOfflineMenu();
        Settings.connecting = false;
        ConnectionMonitor.getClient(this.screen).internal_state = 0;
        Main.getInstance().showAlertMessage("DISCONNECTED", "You have been disconnected");
    }
}
