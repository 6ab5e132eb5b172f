package unnamed;

/**
 * Repaints the people grid cell once its FriendItem thumbnail has been loaded.
 */
final class GridItemTapHandler implements ItemOwner {
    private final PeopleGridItem cell;

    GridItemTapHandler(PeopleGridItem cell) {
        this.cell = cell;
    }

    public void finish() {
        cell.repaint();
    }
}
