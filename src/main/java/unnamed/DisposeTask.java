package unnamed;

final class DisposeTask implements Runnable {

    private final ConnectionListener owner;

    DisposeTask(ConnectionListener owner) {
        this.owner = owner;
    }

    @Override
    public final void run() {
        // Shows the screen held by the owner's preview task.
        ImagePreviewTask.getScreen(ConnectionListener.getPreviewTask(owner)).show();
    }
}
