/*
 * Runnable that builds and shows a form asking whether to send a photo to the chat screen's
 * friend. The form cannot be closed, can scroll, and has Back, Phone and Camera commands, with
 * Camera as the default. Each command is given this task and the form, and the static
 * getChatScreen lets them reach the chat screen.
 */
package unnamed;

import com.norritro.eskimi.AppConstants;

final class PhotoSendDialogTask implements Runnable
{
    private final PrivateChatScreen chatScreen;
    
    PhotoSendDialogTask(final PrivateChatScreen chatScreen) {
        this.chatScreen = chatScreen;
    }
    
    public final void run() {
        final AppForm appForm = new AppForm("Send photo");
        appForm.setLayout(new BoxLayoutManager(2));
        appForm.setClosable(false);
        appForm.setScrollable(true);
        final TextItem textItem = new TextItem(new StringBuffer().append("Send Photo to ").append(PrivateChatScreen.getFriendOf(this.chatScreen).getName()).append("").toString());
        textItem.setUIID("info_textArea");
        // No border, grows with its content, read-only and unfocusable, so the text is a message
        // rather than an input.
        textItem.getStyle().setBorder(null);
        textItem.setGrowByContent(true);
        textItem.setEditable(false);
        textItem.setFocusable(false);
        textItem.setRows(4);
        textItem.getStyle().setBgTransparency(0);
        textItem.getStyle().setFgColor(0);
        textItem.getStyle().setFont(AppConstants.infoFont);
        appForm.addComponent(textItem);
        appForm.setBackCommand(new PhotoFormCloseCommand(this, "Back", appForm));
        final ChatPhotoFileBrowserCommand phoneCommand = new ChatPhotoFileBrowserCommand(this, "Phone", appForm);
        final ChatPhotoCameraCommand cameraCommand = new ChatPhotoCameraCommand(this, "Camera", appForm);
        appForm.addCommand(phoneCommand);
        appForm.addCommand(cameraCommand);
        appForm.setDefaultCommand(cameraCommand);
        appForm.getContentPane().getStyle().setBgTransparency(255);
        appForm.getContentPane().getStyle().setBgColor(16777215, true);
        appForm.getContentPane().getStyle().setFgColor(0);
        appForm.show(140, 0, 0, 0, false, false);
    }
    
    /**
     * Static accessor that gives a command holding this task access to its chat screen.
     */
    static PrivateChatScreen getChatScreen(final PhotoSendDialogTask task) {
        return task.chatScreen;
    }
}
