package unnamed;

/**
 * Repaints the Q&A screen (its user avatar) once its FriendItem thumbnail has been loaded.
 */
final class AvatarClickListener implements ItemOwner {
    private final AskScreen screen;

    AvatarClickListener(AskScreen screen) {
        this.screen = screen;
    }

    public void finish() {
        screen.repaint();
    }
}
