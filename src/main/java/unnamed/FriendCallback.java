package unnamed;

/**
 * Repaints the friend list row once its FriendItem thumbnail has been loaded.
 */
final class FriendCallback implements ItemOwner {
    private final FriendViewItem row;

    FriendCallback(FriendViewItem row) {
        this.row = row;
    }

    public void finish() {
        row.repaint();
    }
}
