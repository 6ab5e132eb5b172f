package unnamed;

/**
 * The asker's avatar on the Question hub has loaded: the screen is repainted to show it.
 */
final class AskerAvatarListener implements ThumbnailLoadListener {
    private final AskScreen screen;

    AskerAvatarListener(final AskScreen screen) {
        super();
        this.screen = screen;
    }

    public final void finish() {
        this.screen.repaint();
    }
}
