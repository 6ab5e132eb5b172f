/*
 * Puts the listener's client into the offline state, shows its offline menu, clears
 * Settings.connecting and shows a "You have been disconnected" alert.
 */
package unnamed;

import com.norritro.eskimi.Main;

final class DisconnectTask implements Runnable {
    private final StreamListener listener;
    
    DisconnectTask(final StreamListener listener) {
        super();
        this.listener = listener;
    }
    
    @Override
    public final void run() {
        StreamListener.getClient(this.listener).internal_state = Main.OFFLINE;
        StreamListener.getClient(this.listener).getGuiOfflineMenu();
        Settings.connecting = false;
        StreamListener.getClient(this.listener).internal_state = Main.OFFLINE;
        Main.getInstance().showAlertMessage("DISCONNECTED", "You have been disconnected");
    }
}
