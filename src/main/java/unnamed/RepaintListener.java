package unnamed;

/**
 * Repaints the photo form once its large photo has been loaded.
 */
final class RepaintListener implements ThumbnailLoadListener {
    private final LargePhotoForm form;

    RepaintListener(LargePhotoForm form) {
        this.form = form;
    }

    public void finish() {
        form.repaint();
    }
}
