package unnamed;

/**
 * Repaints a private-conversation row once its ThumbnailImage thumbnail has been loaded.
 */
final class ChatPreviewCallback implements ThumbnailLoadListener {
    private final ResultViewItem row;

    ChatPreviewCallback(ResultViewItem row) {
        this.row = row;
    }

    public void finish() {
        row.repaint();
    }
}
