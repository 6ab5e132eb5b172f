package unnamed;

import com.norritro.eskimi.Main;

/**
 * Main's side of the chat connection: a dropped or refused connection puts the program offline with
 * an alert, on the dispatcher.
 */
public final class StreamListener implements ConnectionOwner {
    private final Main client;

    public StreamListener(Main client) {
        this.client = client;
    }

    static Main getClient(StreamListener listener) {
        return listener.client;
    }

    public final void onDisconnected() {
        Dispatcher.getInstance().callSerially(new DisconnectTask(this));
    }

    /**
     * With reconnect set the stream is opened again, otherwise this is a disconnection.
     */
    public final void onReconnect(boolean reconnect) {
        if (reconnect) {
            client.getCommunicationManager().connect(0);
        } else {
            onDisconnected();
        }
    }

    public final void closeStream() {
        onDisconnected();
    }
}
