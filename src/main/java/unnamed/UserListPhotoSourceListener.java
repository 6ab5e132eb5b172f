/*
 * Handles the photo-source menu of UserListScreen: Camera opens the camera screen, Phone opens the
 * file browser, and Cancel or Back returns to the list, with the list screen passed for both
 * screen arguments.
 */
package unnamed;

import com.norritro.eskimi.Main;

import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Displayable;

final class UserListPhotoSourceListener implements CommandListener {
    private final UserListScreen screen;

    UserListPhotoSourceListener(UserListScreen screen) {
        this.screen = screen;
    }

    /**
     * Commands are matched by label text, so a null label throws. The dispatcher is activated on
     * Main around each screen change.
     */
    public final void commandAction(Command command, Displayable displayable) {
        String label = command.getLabel();

        // These are separate ifs, not else-ifs, but one label can equal only one of the texts, so
        // at most one branch runs.
        if (label.equals("Camera")) {
            // The camera screen is created before Dispatcher.init, while the Phone branch calls
            // init first.
            CameraScreen camera = new CameraScreen(this.screen, this.screen);
            Dispatcher.init(Main.getInstance());
            camera.show();
        }

        if (command.getLabel().equals("Phone")) {
            Dispatcher.init(Main.getInstance());
            FileBrowserScreen fileBrowser = new FileBrowserScreen(this.screen, this.screen);
            fileBrowser.show();
        }

        if (command.getLabel().equals("Cancel") || command.getLabel().equals("Back")) {
            Dispatcher.init(Main.getInstance());
            this.screen.showBack();
        }
    }
}
