/*
 * Decodes the chosen image bytes and, if decoding works, builds a PhotoForm showing a half-size
 * preview above a Send button. If decoding fails, it shows an "Invalid image" alert on the chat
 * screen instead. The static accessors let the send listener and the show task reach the screen,
 * bytes and file name held here. The dialog is shown by a task queued through
 * Dispatcher.callSerially, not directly from run.
 */
package unnamed;

import com.norritro.eskimi.Main;

final class ChatImagePreviewTask implements Runnable {

    private final byte[] imageData;
    private final String fileName;
    private final PrivateChatView screen;

    ChatImagePreviewTask(PrivateChatView screen, byte[] imageData, String fileName) {
        this.screen = screen;
        this.imageData = imageData;
        this.fileName = fileName;
    }

    public void run() {
        Image2 image = null;
        try {
            image = Image2.createImage(imageData, 0, imageData.length);
        } catch (Exception e) {
            image = null;
        }
        if (image != null) {
            PhotoForm dialog = new PhotoForm(screen, screen);
            Container container = new Container(new BorderLayout());
            dialog.setScrollable(false);
            container.setScrollable(true);
            PhotoForm.styleForm(container);
            Style style;
            (style = dialog.getStyle()).setPadding(0, 0, 0, 0);
            style.setMargin(0, 0, 0, 0);
            style.setBgTransparency(255);
            style.setBgColor(6592701, true);
            // The one Style object is set for the unselected, selected and pressed states, so the
            // dialog looks the same in each.
            dialog.setUnselectedStyle(style);
            dialog.setSelectedStyle(style);
            dialog.setPressedStyle(style);
            // Shifting right by one halves each side, so a 640x480 image gives a 320x240 preview.
            Image2 preview = image.scaled(image.getWidth() >> 1, image.getHeight() >> 1);
            Label previewLabel = new Label(preview);
            previewLabel.getStyle().setBgTransparency(0);
            Button sendButton = new Button("Send");
            sendButton.addActionListener(new PrivateChatViewPhotoSendListener(this));
            container.addComponent("Center", previewLabel);
            container.addComponent("South", sendButton);
            dialog.addComponent(container);
            Dispatcher dispatcher = Dispatcher.getInstance();
            // The layout is refreshed before the show task is queued.
            container.refreshLayout();
            dispatcher.callSerially(new PeoplePhotoFormShowTask(this, dialog));
        } else {
            Main.getInstance().showAlertMessage(screen, "Invalid image", "Please select a valid image type.");
        }
    }

    static PrivateChatView getScreen(ChatImagePreviewTask task) {
        return task.screen;
    }

    static byte[] getImageData(ChatImagePreviewTask task) {
        return task.imageData;
    }

    static String getFileName(ChatImagePreviewTask task) {
        return task.fileName;
    }
}
