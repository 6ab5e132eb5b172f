package unnamed;

/**
 * Deferred action that starts the photo task of the given chat view.
 */
final class ScreenRefreshC implements Runnable {

    private final PrivateChatView screen;

    ScreenRefreshC(PrivateChatView screen) {
        this.screen = screen;
    }

    public final void run() {
        PrivateChatView.startPhotoTask(screen);
    }
}
