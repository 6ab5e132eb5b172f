package unnamed;

/**
 * Displays the owner of the connector's photo task when run.
 */
final class ConnectTask implements Runnable {

    private final ServiceConnector connector;

    ConnectTask(ServiceConnector connector) {
        this.connector = connector;
    }

    public final void run() {
        FriendsPhotoPreviewTask.getOwner(ServiceConnector.getPhotoTask(connector)).show();
    }
}
