/*
 * Builds and shows the send-photo form for one private chat. The form has a read-only label naming
 * the friend, a Back command and the Phone and Camera commands. Phone and Camera dispose of this
 * form and open a file browser or a camera screen. Each of those screens is given the chat view,
 * which the commands reach through the static getForm.
 */
package unnamed;

import com.norritro.eskimi.AppConstants;

final class SendPhotoFormTask
  implements Runnable
{
  private final PrivateChatView form;
  
  SendPhotoFormTask(PrivateChatView form)
  {
    this.form = form;
  }
  
  public final void run()
  {
    AppForm sendForm = new AppForm("Send photo");
    sendForm.setLayout(new BoxLayoutManager(2));
    sendForm.setScrollable(false);
    sendForm.setFocusable(true);
    TextItem selectLabel = new TextItem(
      "Send Photo to " + 
      PrivateChatView.getFriend(form).getNick() + "");
    
    selectLabel.setUIID("info_textArea");
    selectLabel.getStyle().setBorder(null);
    selectLabel.setGrowByContent(true);
    selectLabel.setEditable(false);
    selectLabel.setFocusable(false);
    // The label grows with its text and starts at four rows, so a long nick wraps instead of being
    // cut.
    selectLabel.setRows(4);
    selectLabel.getStyle().setBgTransparency(0);
    selectLabel.getStyle().setFgColor(0);
    selectLabel.getStyle().setFont(AppConstants.INFO_FONT);
    sendForm.addComponent(selectLabel);
    
    PhotoFormCloseCommand back = new PhotoFormCloseCommand(this, "Back", sendForm);
    
    sendForm.setBackCommand(back);
    
    SendPhotoFileBrowserCommand phoneAction = new SendPhotoFileBrowserCommand(this, "Phone", sendForm);
    

    SendPhotoCameraCommand cameraAction = new SendPhotoCameraCommand(this, "Camera", sendForm);
    
    sendForm.addCommand(phoneAction);
    sendForm.addCommand(cameraAction);
    // Camera is both a listed command and the default command.
    sendForm.setDefaultCommand(cameraAction);
    
    sendForm.getTitleComponent().getStyle().setBgTransparency(255);
    sendForm.getTitleComponent().getStyle().setBgColor(16777215, true);
    sendForm.getTitleComponent().getStyle().setFgColor(0);
    sendForm.show(140, 0, 0, 0, false, false);
  }
  
  /**
   * Static accessor that the Phone and Camera commands use to reach the chat view this task was
   * built for.
   */
  static PrivateChatView getForm(SendPhotoFormTask sendPhotoAction)
  {
    return sendPhotoAction.form;
  }
}
