package unnamed;

/**
 * Repaints the people list row once its ThumbnailImage thumbnail has been loaded.
 */
final class ScreenRefreshListener implements ItemOwner {
    private final PersonListItem row;

    ScreenRefreshListener(PersonListItem row) {
        this.row = row;
    }

    public void finish() {
        row.repaint();
    }
}
