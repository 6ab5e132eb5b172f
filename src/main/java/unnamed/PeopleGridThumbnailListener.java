package unnamed;

/**
 * Repaints the people grid cell once its ThumbnailImage thumbnail has been loaded.
 */
final class PeopleGridThumbnailListener implements ThumbnailLoadListener {
    private final PeopleGridItem cell;

    PeopleGridThumbnailListener(PeopleGridItem cell) {
        this.cell = cell;
    }

    public void finish() {
        cell.repaint();
    }
}
