package unnamed;

import com.norritro.eskimi.Main;

/**
 * UserListScreen's photo preview: decodes the chosen image bytes into a half-size preview whose
 * Send button uploads them to the person.
 */
final class PhotoPreviewTask3 implements Runnable {

    private final UserListScreen owner;
    private final byte[] imageBytes;
    private final String type;

    PhotoPreviewTask3(UserListScreen owner, byte[] imageBytes, String type) {
        this.owner = owner;
        this.imageBytes = imageBytes;
        this.type = type;
    }

    public final void run() {
        Image2 image = PhotoPreviewTask2.decode(imageBytes);

        if (image == null) {
            Main.getInstance().showAlertMessage(owner, "Invalid image",
                    "Please select a valid photo.");
            return;
        }

        PhotoForm previewForm = PhotoPreviewTask2.previewForm(owner, owner, image, new SyncListener(this));
        Dispatcher.getInstance().callSerially(new UserListPhotoFormShowTask(this, previewForm));
    }

    static UserListScreen getOwner(PhotoPreviewTask3 task) {
        return task.owner;
    }

    static byte[] getBytes(PhotoPreviewTask3 task) {
        return task.imageBytes;
    }

    static String getType(PhotoPreviewTask3 task) {
        return task.type;
    }
}
