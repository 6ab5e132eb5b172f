/*
 * When run, shows the PhotoForm passed to the constructor.
 */
package unnamed;

final class UserListPhotoFormShowTask implements Runnable {

    private final PhotoForm form;

    UserListPhotoFormShowTask(UserListPhotoPreviewTask outer, PhotoForm form) {
        this.form = form;
    }

    public final void run() {
        this.form.show();
    }
}
