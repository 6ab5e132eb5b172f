/*
 * Acts on the commands of the send-photo alert that ProfileAnswersScreen.showPhotoOptions builds,
 * matching by label: Camera opens a CameraScreen, Phone a FileBrowserScreen, and Cancel or Back
 * returns to the answers screen.
 */
package unnamed;

import com.norritro.eskimi.Main;

import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Displayable;

final class ProfilePhotoSourceListener
  implements CommandListener
{
  private final ProfileAnswersScreen owner;
  
  ProfilePhotoSourceListener(ProfileAnswersScreen owner)
  {
    this.owner = owner;
  }
  
  public final void commandAction(Command command, Displayable displayable)
  {
    
    // Each label is tested on its own; any other label does nothing.
    if (command.getLabel().equals("Camera"))
    {
      
      CameraScreen camera = new CameraScreen(owner, owner);
      Dispatcher.init(Main.getInstance());
      camera.show();
    }
    if (command.getLabel().equals("Phone"))
    {
      Dispatcher.init(Main.getInstance());
      FileBrowserScreen fileBrowserScreen = new FileBrowserScreen(owner, owner);
      fileBrowserScreen.show();
    }
    if ((command.getLabel().equals("Cancel")) || (command.getLabel().equals("Back")))
    {
      Dispatcher.init(Main.getInstance());
      owner.showBack();
    }
  }
}
