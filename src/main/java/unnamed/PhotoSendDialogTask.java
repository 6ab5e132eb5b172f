package unnamed;

import com.norritro.eskimi.AppConstants;

/**
 * Builds the "Send photo" form for the chat's friend, with Camera and Phone choices.
 */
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
        textItem.setName("info_textArea");
        textItem.getCurrentStyle().setBorder(null);
        textItem.setAutoGrow(true);
        textItem.setVisibleFlag(false);
        textItem.setFocusable(false);
        textItem.setLines(4);
        textItem.getCurrentStyle().setBgTransparency(0);
        textItem.getCurrentStyle().setFgColor(0);
        textItem.getCurrentStyle().setFont(AppConstants.infoFont);
        appForm.add(textItem);
        // Back, Phone and Camera commands each receive this task, so they can reach the chat
        // screen through getChatScreen.
        appForm.setBackCommand(new BackCommand(this, "Back", appForm));
        final NavigateSecondCommand phoneCommand = new NavigateSecondCommand(this, "Phone", appForm);
        final NavigateFirstCommand cameraCommand = new NavigateFirstCommand(this, "Camera", appForm);
        appForm.addCommand(phoneCommand);
        appForm.addCommand(cameraCommand);
        // Camera is the default command.
        appForm.setDefaultCommand(cameraCommand);
        appForm.getContainer().getCurrentStyle().setBgTransparency(255);
        appForm.getContainer().getCurrentStyle().setBgColor(16777215, true);
        appForm.getContainer().getCurrentStyle().setFgColor(0);
        appForm.setBounds(140, 0, 0, 0, false, false);
    }
    
    /**
     * Static accessor for the command classes.
     */
    static PrivateChatScreen getChatScreen(final PhotoSendDialogTask task) {
        return task.chatScreen;
    }
}
