/*
 * Calls onShow on the prepared PhotoForm from the Dispatcher queue; the preview task argument is
 * not stored.
 */
package unnamed;

final class FriendsPhotoFormShowTask implements Runnable {
    private final PhotoForm form;
    
    FriendsPhotoFormShowTask(final FriendsPhotoPreviewTask photoPreviewTask4, final PhotoForm form) {
        super();
        this.form = form;
    }
    
    public final void run() {
        this.form.onShow();
    }
}
