/*
 * Handles the photo-source alert opened by FriendsScreen.showSendPhotoAlert, matching commands by
 * exact label. "Camera" shows a CameraScreen and "Phone" a FileBrowserScreen, each given the
 * friends screen as both arguments. "Cancel" or "Back" calls onHide on the friends screen.
 * Dispatcher.init with the Main instance runs before each of these.
 */
package unnamed;

import com.norritro.eskimi.Main;

import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Displayable;

final class FriendsPhotoSourceListener implements CommandListener {
	
	private final FriendsScreen owner;

	FriendsPhotoSourceListener(FriendsScreen owner) {
		this.owner = owner;
	}

	public void commandAction(Command command, Displayable displayable) {
		if (command.getLabel().equals("Camera")) {
			CameraScreen camera = new CameraScreen(owner, owner);
			Dispatcher.init(Main.getInstance());
			camera.onShow();
		}
		if (command.getLabel().equals("Phone")) {
			Dispatcher.init(Main.getInstance());
			FileBrowserScreen fileBrowserScreen = new FileBrowserScreen(
					owner, owner);
			fileBrowserScreen.onShow();
		}
		if ((command.getLabel().equals("Cancel"))
				|| (command.getLabel().equals("Back"))) {
			Dispatcher.init(Main.getInstance());
			owner.onHide();
		}
	}
}
