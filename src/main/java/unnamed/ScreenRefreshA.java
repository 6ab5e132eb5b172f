package unnamed;

/**
 * Deferred action that starts the photo task of the given chat view.
 */
final class ScreenRefreshA implements Runnable {

    private final PrivateChatView screen;

    ScreenRefreshA(PrivateChatView screen) {
        this.screen = screen;
    }

    public void run() {
        PrivateChatView.startPhotoTask(screen);
    }
}
