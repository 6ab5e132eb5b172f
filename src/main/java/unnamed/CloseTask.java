package unnamed;

final class CloseTask implements Runnable {

    private final UploadListener owner;

    CloseTask(UploadListener uploadListener) {
        this.owner = uploadListener;
    }

    /**
     * Runs onShow again on the listener's screen.
     */
    public final void run() {
        UploadListener.getScreen(this.owner).onShow();
    }

}
