/*
 * Decodes picked photo bytes and shows them as a preview with a Send button over the AskScreen. If
 * decoding fails, an alert asks for a valid photo. Send triggers AskPhotoSendListener, which
 * queues the AskScreen's return and starts the upload on its own thread. The static accessors hand
 * that chain the owner screen, bytes and stored name.
 */
package unnamed;

import com.norritro.eskimi.Main;

final class AskPhotoPreviewTask implements Runnable {
    private final AskScreen owner;
    private final byte[] photoBytes;
    private final String format;

    AskPhotoPreviewTask(AskScreen screen, byte[] data, String name) {
        this.owner = screen;
        this.photoBytes = data;
        this.format = name;
    }

    public final void run() {
        Image2 image = null;
        // A decode exception is caught and turned into a null image, which leads to the alert
        // branch.
        try {
            // Decode the raw byte data into a displayable image
            image = Image2.createImage(photoBytes, 0, photoBytes.length);
        } catch (Exception e) {
            image = null;
        }

        if (image != null) {
            // Build the preview form overlay with a Send button
            PhotoForm previewForm = new PhotoForm(owner, owner);
            // The border layout puts the image in the centre and the Send button in the south.
            Container formLayout = new Container(new BorderLayout());
            formLayout.setScrollable(true);
            previewForm.setScrollable(false);
            formLayout.setScrollable(true);
            PhotoForm.styleForm(formLayout);

            Style formStyle = previewForm.getStyle();
            formStyle.setMargin(0, 0, 0, 0);
            formStyle.setPadding(0, 0, 0, 0);
            // Transparency 255 makes the background fully opaque, so the screen behind does not
            // show through the preview.
            formStyle.setBgTransparency(255);
            formStyle.setBgColor(6592701, true);
            previewForm.setSelectedStyle(formStyle);
            previewForm.setSelectedStyle(formStyle);
            previewForm.setUnselectedStyle(formStyle);

            // Downsize the image in half for display
            Image2 scaledImage = image.scaled(image.getWidth() >> 1, image.getHeight() >> 1);
            // The image is shown at half size, and a shift rounds odd sizes down: 641 x 481
            // becomes 320 x 240.
            Label imageLabel = new Label(scaledImage);

            Button sendButton = new Button("Send");
            // The listener keeps this task so it can reach the owner, bytes and name when Send is
            // pressed.
            sendButton.addActionListener(new AskPhotoSendListener(this));

            formLayout.addComponent("Center", imageLabel);
            formLayout.addComponent("South", sendButton);

            previewForm.addComponent(formLayout);
            previewForm.setHeight(80);
            previewForm.setVisible(true);

            Dispatcher dispatcher = Dispatcher.getInstance();
            // Layout is done before the show is queued, so the form appears already laid out.
            formLayout.refreshLayout();
            // Showing is deferred with callSerially rather than done inline.
            dispatcher.callSerially(new AskPhotoFormShowTask(this, previewForm));
        } else {
            Main.getInstance().showAlertMessage(owner, "invalid image", "Please select a valid photo.");
        }
    }

    /**
     * AskPhotoSentShowTask uses getOwner to show the AskScreen again after Send.
     */
    static AskScreen getOwner(AskPhotoPreviewTask t) { return t.owner; }
    static byte[] getPhotoBytes(AskPhotoPreviewTask t) { return t.photoBytes; }
    static String getFormat(AskPhotoPreviewTask t) { return t.format; }
}
