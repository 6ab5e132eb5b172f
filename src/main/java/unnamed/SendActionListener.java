package unnamed;

final class SendActionListener extends MenuItem {
    private final AppForm form;
    
    /**
     * The action argument is not kept; the command only disposes the form.
     */
    SendActionListener(final SendPhotoFormTask sendPhotoAction, final String label, final AppForm form) {
        super(label);
        this.form = form;
    }
    
    @Override
    public final void onEvent(final ActionEvent response) {
        this.form.dispose();
    }
}
