/*
 * Full-screen view of one photo under a caption, loaded from a URL through the image cache, with a
 * back command that tears the form down.
 */
package unnamed;

import com.norritro.eskimi.Main;

public final class LargePhotoForm extends MessageScreen {

    private Label captionLabel;

    public LargePhotoForm(String title, String imageUrl, BackCommandListener
            backCommandListener) {
        super(title, backCommandListener);
        setLayout(new BoxLayoutManager(2));
        setScrollable(false);
        container = new Container(new BorderLayout());
        container.setScrollable(true);
        addComponent(container);
        container.setScrollVisible(true);
        container.setSmoothScrolling(true);
        applyStyle();

        captionLabel = new Label("Photo");
        captionLabel.getStyle().setBgTransparency(0);
        captionLabel.getStyle().setFgColor(16777215);
        container.addComponent("North", captionLabel);

        // Without a URL, only the caption is shown.
        if (imageUrl != null) {
            ThumbnailItem image = new ThumbnailItem(imageUrl, imageCache, new RepaintListener(this));
            container.addComponent("Center", image);

            // One style object serves the unselected, selected and pressed states, so the photo
            // looks the same whether it is focused or pressed.
            Style imageStyle = image.getStyle();
            imageStyle.setBgTransparency(255);
            imageStyle.setBgColor(6592701, true);
            image.setUnselectedStyle(imageStyle);
            image.setSelectedStyle(imageStyle);
            image.setPressedStyle(imageStyle);
        }

        addCommand(backItem);

        setBackCommand(backItem);

        Main.getInstance().hideCategoryBar();
        revalidate();
    }

    /**
     * Releases the form's content when the back command is chosen.
     *
     * @param resp the response
     */
    public final void onEvent(ActionEvent resp) {
        // The form is emptied and disposed first; MessageScreen's handler then still runs, for
        // back as for any other event.
        if ((resp.getMenuItem() == backItem)) {
            container.removeAll();
            dispose();
            System.gc();
            Runtime.getRuntime().gc();
        }

        super.onEvent(resp);
    }
}
