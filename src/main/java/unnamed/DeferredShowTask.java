package unnamed;

final class DeferredShowTask implements Runnable {
    private final EditProfileScreen screen;

    DeferredShowTask(EditProfileScreen screen) {
        this.screen = screen;
    }

    /**
     * Clears the loading flag first, then shows the edit profile screen again.
     */
    public final void run() {
        EditProfileScreen.setLoading(screen, false);
        screen.onShow();
    }
}
