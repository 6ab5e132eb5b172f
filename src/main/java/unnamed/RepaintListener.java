package unnamed;

/**
 * Repaints the photo form once its large photo has been loaded.
 */
final class RepaintListener implements ItemOwner {
    private final PhotoForm2 form;

    RepaintListener(PhotoForm2 form) {
        this.form = form;
    }

    public void finish() {
        form.repaint();
    }
}
