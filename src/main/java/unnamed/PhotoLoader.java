/*
 * Decodes the held bytes into an image and, on success, builds a blue preview form with the image
 * at half size over an "Upload Photo" button, then posts a task that shows that form. If decoding
 * throws or yields nothing, an alert appears on the settings screen instead. The upload listener
 * and the show task receive this loader, and the static accessors expose its screen, bytes and
 * name.
 */
package unnamed;

import com.norritro.eskimi.Main;

final class PhotoLoader
        implements Runnable {

    private final byte[] data;
    private final String name;
    private final ProfileSettingsScreen screen;

    PhotoLoader(ProfileSettingsScreen screen, byte[] data, String name) {
        this.screen = screen;
        this.data = data;
        this.name = name;
    }

    public final void run() {
        Image2 image = null;
        try {
            // Any exception, including the one a null byte array raises at data.length, leaves
            // image null and leads to the alert branch.
            image = Image2.createImage(this.data, 0, this.data.length);
        } catch (Exception exception) {
        }
        if (image != null) {
            PhotoForm photoForm = new PhotoForm(this.screen, this.screen);
            Container container = new Container(new BorderLayout());

            photoForm.setScrollable(false);
            container.setVisible(true);
            PhotoForm.styleForm(container);

            Style style = photoForm.getContainerStyle();
            style.setMargin(0, 0, 0, 0);
            style.setPadding(0, 0, 0, 0);
            style.setBgTransparency(255);
            style.setBgColor(0x6498bd, true);

            photoForm.setUnselectedStyle(style);
            photoForm.setSelectedStyle(style);
            photoForm.setUnselectedStyle(style);

            // Each side is halved by a right shift, for example 640 by 480 becomes 320 by 240.
            Image2 scaledImage = image.scaled(image.getWidth() >> 1, image.getHeight() >> 1);
            Label photoLabel = new Label(scaledImage);
            // With transparency 0 the label draws no background of its own, so the form's blue
            // background stays visible around the image.
            photoLabel.getContainerStyle().setBgTransparency(0);
            Button uploadButton = new Button("Upload Photo");
            // The listener gets this loader rather than the raw values.
            uploadButton.addActionListener(new ProfileSettingsPhotoSendListener(this));
            container.addComponent("Center", photoLabel);
            container.addComponent("South", uploadButton);
            photoForm.addComponent(container);
            container.revalidate();
            // Posted like the other preview tasks' show, so it comes after the file browser shows
            // this screen again.
            Dispatcher.getInstance().callSerially(new PeoplePhotoFormShowTask(this, photoForm));
        } else {
            Main.getInstance().showAlertMessage(this.screen, "Invalid image", "Please select a valid photo.");
        }
    }

    /**
     * Static accessors give the listener and the show task the loader's fields.
     */
    static ProfileSettingsScreen getScreen(PhotoLoader loader) {
        return loader.screen;
    }

    static byte[] getData(PhotoLoader loader) {
        return loader.data;
    }

    static String getName(PhotoLoader loader) {
        return loader.name;
    }
}
