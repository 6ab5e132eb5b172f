/*
 * Decodes the picked photo bytes and, when they form an image, builds a PhotoForm showing the
 * picture at half size with a Send button, then queues the form to be shown through
 * Dispatcher.callSerially. Bytes that do not decode lead to an alert on the owner screen instead.
 * The static getters let ProfilePhotoSendListener, which holds this task, read the owner, bytes
 * and file name.
 */
package unnamed;

import com.norritro.eskimi.Main;

final class ProfilePhotoPreviewTask
  implements Runnable
{
  private final ProfileAnswersScreen owner;
  private final byte[] data;
  private final String fileName;
  
  ProfilePhotoPreviewTask(ProfileAnswersScreen owner, byte[] data, String fileName)
  {
    this.owner = owner;
    this.data = data;
    this.fileName = fileName;
  }
  
  public final void run() {
    Image2 image = null;
    // Any exception while decoding, including one from a null or malformed array, is treated as no
    // image.
    try { image = Image2.createImage(data, 0, data.length);
    } catch (Exception ex) {
      image = null;
    }
    if (image != null)
    {
      PhotoForm photoForm = new PhotoForm(owner, owner);
      Container parent = new Container(new BorderLayout());
      photoForm.setFocusable(false);
      parent.setFocusable(true);
      PhotoForm.styleForm(parent);
      
      Style photoStyle = photoForm.getStyle();
      photoStyle.setPadding(0, 0, 0, 0);
      photoStyle.setMargin(0, 0, 0, 0);
      photoStyle.setBgTransparency(255);
      photoStyle.setBgColor(6592701, true);
      // The same Style is set for the selected, pressed and unselected states, so all three look
      // alike.
      photoForm.setSelectedStyle(photoStyle);
      photoForm.setPressedStyle(photoStyle);
      photoForm.setUnselectedStyle(photoStyle);
      // preview at half size
      Image2 photo = image.scaled(image
        .getWidth() >> 1, 
        image.getHeight() >> 1);
      Label label = new Label(photo);
      label.getStyle().setBgTransparency(0);
      Button send = 
        new Button("Send");
      // ProfilePhotoSendListener gets this task, so it can read owner, data and fileName through the static
      // getters.
      send.addActionListener(new ProfilePhotoSendListener(this));
      parent.addComponent("Center", label);
      parent.addComponent("South", send);
      photoForm.addComponent(parent);
      Dispatcher dispatcher = Dispatcher.getInstance();
      // Laid out here, before the show task is queued.
      parent.revalidate();
      dispatcher.callSerially(new PeoplePhotoFormShowTask(this, photoForm));
    }
    else {
      Main.getInstance().showAlertMessage(owner, 
      
        "invalid image", "Please select a valid photo.");
    }
  }
  
  static ProfileAnswersScreen getOwner(ProfilePhotoPreviewTask task) {
    return task.owner;
  }
  
  static byte[] getData(ProfilePhotoPreviewTask task) {
    return task.data;
  }
  
  static String getFileName(ProfilePhotoPreviewTask task) {
    return task.fileName;
  }
}
