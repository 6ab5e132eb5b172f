package unnamed;

import com.norritro.eskimi.Main;

import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Displayable;

/**
 * Commands of the "Account created. Upload a photo?" alert. The account already exists, so Skip and
 * Back both go on to the login.
 */
final class RegisterPhotoSourceListener implements CommandListener {

    private final RegisterScreen screen;

    RegisterPhotoSourceListener(RegisterScreen screen) {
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
            this.screen.onPhotoSkipped();
        }
    }
}
