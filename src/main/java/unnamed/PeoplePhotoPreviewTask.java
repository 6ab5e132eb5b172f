/*
 * Builds a photo preview for PeopleScreen from raw image bytes. run decodes them, lays out a
 * half-size image above a Send button on a PhotoForm, and posts the showing of that form to the
 * Dispatcher. The Send listener holds only this task, so the static getters are how it and its
 * tasks later read the owner, bytes and format.
 */
package unnamed;

import com.norritro.eskimi.Main;

/**
 * Decodes the selected image bytes into a preview screen and allows
 * the user to confirm sending.
 */
final class PeoplePhotoPreviewTask implements Runnable {

    private final PeopleScreen owner;

    private final byte[] imageData;
    private final String format;

    PeoplePhotoPreviewTask(PeopleScreen owner, byte[] data, String format) {
        this.owner = owner;
        this.imageData = data;
        this.format = format;
    }

    public final void run() {
        Image2 image = null;
        // A decode that throws leaves image null, so a thrown error and a null result both reach
        // the alert branch below.
        try {
            image = Image2.createImage(imageData, 0, imageData.length);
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
        Style rootStyle = previewForm.getStyle();
        rootStyle.setMargin(0, 0, 0, 0);
        rootStyle.setPadding(0, 0, 0, 0);
        rootStyle.setBgTransparency(255);
        rootStyle.setBgColor(0x6498BD, true);
        previewForm.setUnselectedStyle(rootStyle);
        previewForm.setSelectedStyle(rootStyle);
        previewForm.applyBorder(rootStyle);

        // A right shift by one halves each side, so a 640 by 480 photo shows at 320 by 240; odd
        // sizes round down, and 641 gives 320.
        Image2 scaled = image.scaled(image.getWidth() >> 1, image.getHeight() >> 1);
        Label imageLabel = new Label(scaled);
        imageLabel.getStyle().setBgTransparency(0);
        Button send = new Button("Send");
        send.addActionListener(new PeoplePhotoSendListener(this));

        root.addComponent("Center", imageLabel);
        root.addComponent("South", send);

        previewForm.addComponent(root);
        Dispatcher dispatcher = Dispatcher.getInstance();
        root.revalidate();
        dispatcher.callSerially(new PeoplePhotoFormShowTask(this, previewForm));
    }

    static PeopleScreen getOwner(PeoplePhotoPreviewTask task) {
        return task.owner;
    }

    static byte[] getImageData(PeoplePhotoPreviewTask task) {
        return task.imageData;
    }

    static String getFormat(PeoplePhotoPreviewTask task) {
        return task.format;
    }
}
