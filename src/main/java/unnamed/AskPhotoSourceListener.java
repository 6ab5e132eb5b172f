/*
 * Handles the ask screen's photo-source menu by command label. Camera opens a camera screen, Phone
 * opens a file browser, and Cancel or Back returns to the ask screen. In every branch the
 * Dispatcher is initialised with the MIDlet before the next screen is shown.
 */
package unnamed;

import com.norritro.eskimi.Main;

import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Displayable;

/**
 * Command listener for choose photo source menu.
 */
final class AskPhotoSourceListener implements CommandListener
{
	private final AskScreen owner;


	AskPhotoSourceListener(AskScreen owner)
	{
		super();

		this.owner = owner;
	}


	/**
	 * Photo source menu command handler.
	 */
	public final void commandAction(Command command, Displayable displayable)
	{
		// Labels are compared as strings, so renaming a menu command changes which branch runs; a
		// label that matches none does nothing.
		if(command.getLabel().equals("Camera")){
			CameraScreen cameraScreen = new CameraScreen(owner,owner);
			Dispatcher.init(Main.getInstance());
			cameraScreen.onShow();
		}
		if(command.getLabel().equals("Phone")){
			Dispatcher.init(Main.getInstance());
			(new FileBrowserScreen(owner,owner)).onShow();
		}
		if(command.getLabel().equals("Cancel") || command.getLabel().equals("Back"))
		{	
			Dispatcher.init(Main.getInstance());
			owner.goBack();
		}
	}

}
