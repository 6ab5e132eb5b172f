package unnamed;

import com.norritro.eskimi.Main;

/**
 * Decodes the photo taken or chosen after registration into a preview screen whose Send button
 * uploads it to the new profile.
 */
final class PhotoPreviewTask2 implements Runnable {

    private final RegisterScreen screen;

    private final byte[] imageData;
    private final String fileName;

    PhotoPreviewTask2(RegisterScreen screen, byte[] data, String fileName) {
        this.screen = screen;
        this.imageData = data;
        this.fileName = fileName;
    }

    public final void run() {
        Image2 image = null;
        try {
            image = Image2.createImage(imageData, 0, imageData.length);
        } catch (Exception ignored) {
        }

        if (image == null) {
            Main.getInstance().showAlertMessage(screen, "Invalid image",
                    "Please select a valid photo.");
            screen.onPhotoSkipped();
            return;
        }

        PhotoForm previewForm = new PhotoForm(screen, screen);
        Container root = new Container(new BorderLayout());
        previewForm.setScrollable(false);
        root.setScrollable(true);
        PhotoForm.styleForm(root);

        Image2 scaled = image.scale(image.getWidth() >> 1, image.getHeight() >> 1);
        Label imageLabel = new Label(scaled);
        imageLabel.getStyle().setAlpha(0);
        Button send = new Button("Send");
        send.addActionListener(new PhotoUploadListener(this));

        root.addComponent("Center", imageLabel);
        root.addComponent("South", send);

        previewForm.addComponent(root);
        root.revalidate();
        Dispatcher.getInstance().callSerially(new ShowFormTask(this, previewForm));
    }

    static RegisterScreen getScreen(PhotoPreviewTask2 task) {
        return task.screen;
    }

    static byte[] getImageData(PhotoPreviewTask2 task) {
        return task.imageData;
    }

    static String getFileName(PhotoPreviewTask2 task) {
        return task.fileName;
    }
}
