/*
 * Decodes picked image bytes and, if they form an image, builds a photo form with a half-size
 * preview and a Send button, then queues the form's display on the EDT. Bytes that fail to decode
 * bring up an invalid-image alert instead. The owner, bytes and format stay reachable through
 * static getters taking a task instance.
 */
package unnamed;

import com.norritro.eskimi.Main;

final class FindFriendPhotoPreviewTask implements Runnable
{
   private final byte[] imageBytes;
   private final String format;
   private final FindFriendScreen owner;

   FindFriendPhotoPreviewTask(FindFriendScreen owner, byte[] imageBytes, String format)
   {
      this.owner = owner;
      this.imageBytes = imageBytes;
      this.format = format;
   }

   public final void run()
   {
      Image2 image;

      // Any exception while decoding counts as no image, so bad data reaches the alert branch
      // instead of escaping run.
      try
      {
         image = Image2.createImage(imageBytes, 0, imageBytes.length);
      }
      catch (Exception e)
      {
         image = null;
      }

      if (image != null)
      {
         PhotoForm photoForm = new PhotoForm(owner, owner);
         Container outerPanel = new Container(new BorderLayout());
         // The form itself does not scroll; the inner panel does, so a large preview scrolls
         // inside the form.
         photoForm.setScrollable(false);
         outerPanel.setScrollable(true);
         PhotoForm.styleForm(outerPanel);
         // One zero-margin, zero-padding, opaque style is set for the unselected, selected and
         // pressed states, so the form looks the same whatever its focus.
         Style style = photoForm.getStyle();
         style.setMargin(0, 0, 0, 0);
         style.setPadding(0, 0, 0, 0);
         style.setBgTransparency(255);
         style.setBgColor(6592701, true);
         photoForm.setUnselectedStyle(style);
         photoForm.setSelectedStyle(style);
         photoForm.setPressedStyle(style);
         // Shifting right by one halves each side, rounding down: a 641 by 480 image gives a 320
         // by 240 preview.
         int width = image.getWidth();
         int height = image.getHeight();
         // preview at half size
         Image2 scaledPreview = image.scaled(width >> 1, height >> 1);
         Label previewLabel = new Label(scaledPreview);
         previewLabel.getStyle().setBgTransparency(0);
         Button sendButton = new Button("Send");
         sendButton.addActionListener(new FindFriendPhotoSendListener(this));
         outerPanel.addComponent("Center", previewLabel);
         outerPanel.addComponent("South", sendButton);
         photoForm.addComponent(outerPanel);
         Dispatcher dispatcher = Dispatcher.getInstance();
         // Layout is redone before the show task is queued, so the panel is laid out when the EDT
         // runs it.
         outerPanel.revalidate();
         dispatcher.callSerially(new FindFriendPhotoFormShowTask(this, photoForm));
      }
      else
      {
         Main.getInstance().showAlertMessage(owner, "invalid image", "Please select a valid photo.");
      }

   }

   static FindFriendScreen getOwner(FindFriendPhotoPreviewTask processor)
   {
      return processor.owner;
   }

   static byte[] getImageBytes(FindFriendPhotoPreviewTask processor)
   {
      return processor.imageBytes;
   }

   static String getFormat(FindFriendPhotoPreviewTask processor)
   {
      return processor.format;
   }
}
