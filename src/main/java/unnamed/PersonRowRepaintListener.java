package unnamed;

/**
 * Repaints the people list row once its ThumbnailImage thumbnail has been loaded.
 */
final class PersonRowRepaintListener implements ThumbnailLoadListener {
    private final PersonListItem row;

    PersonRowRepaintListener(PersonListItem row) {
        this.row = row;
    }

    public void finish() {
        row.repaint();
    }
}
