package unnamed;

/**
 * Repaints the friend list row once its ThumbnailImage thumbnail has been loaded.
 */
final class FriendRowThumbnailListener implements ThumbnailLoadListener {
    private final FriendViewItem row;

    FriendRowThumbnailListener(FriendViewItem row) {
        this.row = row;
    }

    public void finish() {
        row.repaint();
    }
}
