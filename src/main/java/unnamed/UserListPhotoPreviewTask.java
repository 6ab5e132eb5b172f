/*
 * Keeps the chosen bytes and their type for the whole preview-and-send chain; the send listener,
 * the sent-show task and the upload task reach back through the static getters here. run decodes
 * the bytes, builds the preview and posts its display to the dispatcher.
 */
package unnamed;

import com.norritro.eskimi.Main;

/**
 * UserListScreen's photo preview: decodes the chosen image bytes into a half-size preview whose
 * Send button uploads them to the person.
 */
final class UserListPhotoPreviewTask implements Runnable {

    private final UserListScreen owner;
    private final byte[] imageBytes;
    private final String type;

    UserListPhotoPreviewTask(UserListScreen owner, byte[] imageBytes, String type) {
        this.owner = owner;
        this.imageBytes = imageBytes;
        this.type = type;
    }

    public final void run() {
        Image2 image = RegisterPhotoPreviewTask.decode(imageBytes);

        // A null decode result means the bytes did not decode to an image; the alert appears over
        // the list screen and no preview is built.
        if (image == null) {
            Main.getInstance().showAlertMessage(owner, "Invalid image",
                    "Please select a valid photo.");
            return;
        }

        PhotoForm previewForm = RegisterPhotoPreviewTask.previewForm(owner, owner, image, new UserListPhotoSendListener(this));
        // The preview is not shown directly from run but queued on the dispatcher.
        Dispatcher.getInstance().callSerially(new UserListPhotoFormShowTask(this, previewForm));
    }

    /**
     * Accessors that let the send listener and the tasks it starts read this task's state.
     */
    static UserListScreen getOwner(UserListPhotoPreviewTask task) {
        return task.owner;
    }

    static byte[] getBytes(UserListPhotoPreviewTask task) {
        return task.imageBytes;
    }

    static String getType(UserListPhotoPreviewTask task) {
        return task.type;
    }
}
