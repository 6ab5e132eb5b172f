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
        Image2 image = null;
        try {
            image = Image2.createImage(imageBytes, 0, imageBytes.length);
        } catch (Exception ignored) {
        }

        if (image == null) {
            Main.getInstance().showAlertMessage(owner, "Invalid image",
                    "Please select a valid photo.");
            return;
        }

        PhotoForm previewForm = new PhotoForm(owner, owner);
        Container root = new Container(new BorderLayout());
        previewForm.setScrollable(false);
        root.setScrollable(true);
        PhotoForm.styleForm(root);

        Image2 scaled = image.scale(image.getWidth() >> 1, image.getHeight() >> 1);
        Label imageLabel = new Label(scaled);
        imageLabel.getStyle().setAlpha(0);
        Button send = new Button("Send");
        send.addActionListener(new SyncListener(this));

        root.addComponent("Center", imageLabel);
        root.addComponent("South", send);
        previewForm.setContent(root);
        root.revalidate();
        Dispatcher.getInstance().post(new FlushTask(this, previewForm));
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
