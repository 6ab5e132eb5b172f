/*
 * Menu command that only disposes of the form it was given, so the user leaves the send-photo
 * choice.
 */
package unnamed;

final class SendPhotoCancelCommand extends MenuItem {
    private final AppForm form;
    
    SendPhotoCancelCommand(final SendPhotoFormTask sendPhotoAction, final String label, final AppForm form) {
        super(label);
        this.form = form;
    }
    
    @Override
    public final void onEvent(final ActionEvent response) {
        this.form.dispose();
    }
}
