/*
 * Acts on photo source commands by label: Camera opens a CameraScreen, Phone opens a
 * FileBrowserScreen, and Cancel or Back returns to the people screen.
 */
package unnamed;

import com.norritro.eskimi.Main;

import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Displayable;

final class PeoplePhotoSourceListener implements CommandListener {
	private final PeopleScreen screen;

	PeoplePhotoSourceListener(final PeopleScreen screen) {
		this.screen = screen;
	}

	/**
	 * Each label is tested in its own if against an exact string, so a command with any other
	 * label does nothing; every branch calls Dispatcher.init with the Main instance.
	 */
	public final void commandAction(final Command c,  final Displayable d1) {
		if (c.getLabel().equals("Camera")) {
			CameraScreen cameraScreen = new CameraScreen(screen,screen);
			Dispatcher.init(Main.getInstance());
			cameraScreen.show();
		}
		if (c.getLabel().equals("Phone")) {
			Dispatcher.init(Main.getInstance());
			FileBrowserScreen fileBrowserScreen = new FileBrowserScreen(screen,screen);
			fileBrowserScreen.show();
		}
		if (c.getLabel().equals( "Cancel") || c.getLabel().equals("Back")) {
			Dispatcher.init(Main.getInstance());
			screen.show();
		}
	}
}
