/*
 * Handles the commands of FindFriendScreen's photo-source alert, matching them by exact label:
 * "Camera" shows a CameraScreen, "Phone" shows a FileBrowserScreen, and "Cancel" or "Back" calls
 * goBack. Each branch calls Dispatcher.init with the Main instance before it changes screens. The
 * three ifs are independent, but one label matches at most one of them, and any other label does
 * nothing.
 */
package unnamed;

import com.norritro.eskimi.Main;

import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Displayable;

final class FindFriendPhotoSourceListener
    implements CommandListener
{

    FindFriendPhotoSourceListener(FindFriendScreen findfriendscreen)
    {
        screen = findfriendscreen;
    }

    public final void commandAction(Command command, Displayable displayable)
    {
        if(command.getLabel().equals("Camera"))
        {
            CameraScreen saverequest = new CameraScreen(screen, screen);
            Dispatcher.init(Main.getInstance());
            saverequest.show();
        }
        if (command.getLabel().equals("Phone"))  {
	        Dispatcher.init(Main.getInstance());
	        FileBrowserScreen filebrowser = new FileBrowserScreen(screen, screen);
	        filebrowser.show();
        }
        if(command.getLabel().equals("Cancel") || command.getLabel().equals("Back"))
        {
            Dispatcher.init(Main.getInstance());
            screen.goBack();
         }
    }

    private final FindFriendScreen screen;
}
