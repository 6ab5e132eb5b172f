package unnamed;

import com.norritro.eskimi.Main;

/**
 * Decodes the chosen image bytes and shows a half-size preview dialog with a Send command.
 */
final class ImagePreviewTask implements Runnable {

    private final byte[] imageData;
    private final String fileName;
    private final PrivateChatView screen;

    ImagePreviewTask(PrivateChatView screen, byte[] imageData, String fileName) {
        this.screen = screen;
        this.imageData = imageData;
        this.fileName = fileName;
    }

    public void run() {
        Image2 image = null;
        // Any decode failure counts as an invalid image and leads to the alert below.
        try {
            image = Image2.decode(imageData, 0, imageData.length);
        } catch (Exception e) {
            image = null;
        }
        if (image != null) {
            PhotoForm dialog = new PhotoForm(screen, screen);
            Container container = new Container(new BorderLayout());
            dialog.setScrollable(false);
            container.setScrollable(true);
            PhotoForm.styleForm(container);
            // One zero-padding, zero-margin, fully opaque style serves as background, border and
            // text style.
            ColorStyle cls;
            (cls = dialog.getStyle()).setPadding(0, 0, 0, 0);
            cls.setMargin(0, 0, 0, 0);
            cls.setAlpha(255);
            cls.setBackgroundColor(6592701, true);
            dialog.setUnselectedStyle(cls);
            dialog.setSelectedStyle(cls);
            dialog.setPressedStyle(cls);
            // A right shift halves each side and rounds down. For example, 640x480 previews at
            // 320x240, and a width of 101 becomes 50.
            Image2 preview = image.scale(image.getWidth() >> 1, image.getHeight() >> 1);
            Label component = new Label(preview);
            component.getStyle().setAlpha(0);
            Button sendCommand = new Button("Send");
            sendCommand.addActionListener(new ConnectionListener(this));
            container.addComponent((Object) "Center", (Component) component);
            container.addComponent((Object) "South", (Component) sendCommand);
            dialog.addComponent((Component) container);
            Dispatcher dispatcher = Dispatcher.getInstance();
            container.refreshLayout();
            // Layout is done before the dialog is posted to the dispatcher.
            dispatcher.callSerially(new PhotoFormShowTask(this, dialog));
        } else {
            Main.getInstance().showAlertMessage(screen, "Invalid image", "Please select a valid image type.");
        }
    }

    /**
     * Static accessors for this task's private fields.
     */
    static PrivateChatView getScreen(ImagePreviewTask task) {
        return task.screen;
    }

    static byte[] getImageData(ImagePreviewTask task) {
        return task.imageData;
    }

    static String getFileName(ImagePreviewTask task) {
        return task.fileName;
    }
}
