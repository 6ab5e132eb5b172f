/*
 * Menu command on the send-photo form that closes the form and opens a camera screen for the
 * task's private chat view.
 */
package unnamed;

final class SendPhotoCameraCommand extends MenuItem {
    private final SendPhotoFormTask photoAction;
    private final AppForm form;
    
    SendPhotoCameraCommand(final SendPhotoFormTask photoAction, final String label, final AppForm form) {
        super(label);
        this.photoAction = photoAction;
        this.form = form;
    }
    
    public final void onEvent(final ActionEvent response) {
        this.form.dispose();
        // The chat view goes in as both arguments of the camera screen.
        new CameraScreen(SendPhotoFormTask.getForm(this.photoAction), SendPhotoFormTask.getForm(this.photoAction)).onShow();
    }
}
