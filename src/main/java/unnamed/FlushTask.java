package unnamed;

/**
 * Shows the given photo form when run. The outer argument is not kept.
 */
final class FlushTask implements Runnable {

    private final PhotoForm worker;

    FlushTask(PhotoPreviewTask3 outer, PhotoForm worker) {
        this.worker = worker;
    }

    public final void run() {
        this.worker.show();
    }
}
