/*
 * Handles the LCDUI commands of the photo source prompt: Camera opens a camera screen, Phone a
 * file browser, and Cancel or Back returns to the meet-people form.
 */
package unnamed;

import com.norritro.eskimi.Main;

import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Displayable;

final class MeetPeoplePhotoSourceListener implements CommandListener
{
   private final MeetPeopleForm owner;

   MeetPeoplePhotoSourceListener(MeetPeopleForm owner)
   {
      this.owner = owner;
   }

   public final void commandAction(Command c, Displayable d)
   {
      // Labels are compared exactly, so a label cased differently does nothing; the labels all
      // differ, so at most one branch runs.
      if (c.getLabel().equals("Camera"))
      {
         CameraScreen cameraScreen = new CameraScreen(owner, owner);
         Dispatcher.init(Main.getInstance());
         cameraScreen.onShow();
      }

      if (c.getLabel().equals("Phone"))
      {
         Dispatcher.init(Main.getInstance());
         (new FileBrowserScreen(owner, owner)).onShow();
      }

      if (c.getLabel().equals("Cancel") || c.getLabel().equals("Back"))
      {
         Dispatcher.init(Main.getInstance());
         owner.redisplay();
      }

   }
}
