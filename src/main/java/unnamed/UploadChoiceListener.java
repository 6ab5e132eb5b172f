/*
 * Handles the upload-source choice for ProfileSettingsScreen by command label. Camera opens a
 * CameraScreen and Phone opens a FileBrowserScreen, each given the settings screen for both
 * arguments; Skip or Back return through goBack. Each branch calls Dispatcher.init with Main's
 * instance before the new screen is shown or goBack runs, and any other label does nothing.
 */
package unnamed;

import com.norritro.eskimi.Main;

import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Displayable;

final class UploadChoiceListener
        implements CommandListener {

    private final ProfileSettingsScreen screen;

    UploadChoiceListener(ProfileSettingsScreen screen) {
        this.screen = screen;
    }

    public final void commandAction(Command cmd, Displayable displayable) {
        if (cmd.getLabel().equals("Camera")) {
            CameraScreen camera = new CameraScreen(this.screen, this.screen);
            Dispatcher.init(Main.getInstance());
            camera.show();
        } else if (cmd.getLabel().equals("Phone")) {
            Dispatcher.init(Main.getInstance());
            FileBrowserScreen browser = new FileBrowserScreen(this.screen, this.screen);
            browser.show();
        } else if (cmd.getLabel().equals("Skip") || cmd.getLabel().equals("Back")) {
            Dispatcher.init(Main.getInstance());
            this.screen.goBack();
        }
    }
}
