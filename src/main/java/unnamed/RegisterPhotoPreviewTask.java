package unnamed;

import com.norritro.eskimi.Main;

/**
 * Decodes the photo taken or chosen after registration into a preview screen whose Send button
 * uploads it to the new profile.
 */
final class RegisterPhotoPreviewTask implements Runnable {

    private final RegisterScreen screen;

    private final byte[] imageData;
    private final String format;

    RegisterPhotoPreviewTask(RegisterScreen screen, byte[] data, String format) {
        this.screen = screen;
        this.imageData = data;
        this.format = format;
    }

    public final void run() {
        Image2 image = decode(imageData);

        if (image == null) {
            Main.getInstance().showAlertMessage(screen, "Invalid image",
                    "Please select a valid photo.");
            screen.onPhotoSkipped();
            return;
        }

        PhotoForm previewForm = previewForm(screen, screen, image, new RegisterPhotoSendListener(this));
        Dispatcher.getInstance().callSerially(new RegisterPhotoFormShowTask(this, previewForm));
    }

    /** The image of the bytes, or null when they are no image. */
    static Image2 decode(byte[] data) {
        try {
            return Image2.createImage(data, 0, data.length);
        } catch (Exception ignored) {
            return null;
        }
    }

    /** A photo form over the screen showing the image at half size, with a Send button under it. */
    static PhotoForm previewForm(MessageScreen screen, BackCommandListener back, Image2 image, ActionListener onSend) {
        PhotoForm previewForm = new PhotoForm(screen, back);
        Container root = new Container(new BorderLayout());
        previewForm.setScrollable(false);
        root.setScrollable(true);
        PhotoForm.styleForm(root);

        Image2 scaled = image.scaled(image.getWidth() >> 1, image.getHeight() >> 1);
        Label imageLabel = new Label(scaled);
        imageLabel.getStyle().setBgTransparency(0);
        Button send = new Button("Send");
        send.addActionListener(onSend);

        root.addComponent("Center", imageLabel);
        root.addComponent("South", send);
        previewForm.addComponent(root);
        root.revalidate();
        return previewForm;
    }

    static RegisterScreen getScreen(RegisterPhotoPreviewTask task) {
        return task.screen;
    }

    static byte[] getImageData(RegisterPhotoPreviewTask task) {
        return task.imageData;
    }

    static String getFormat(RegisterPhotoPreviewTask task) {
        return task.format;
    }
}
