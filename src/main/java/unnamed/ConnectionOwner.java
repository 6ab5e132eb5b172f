package unnamed;

/**
 * Told by XmppStream when the chat connection ends or should be opened again.
 */
public interface ConnectionOwner {
    void onDisconnected();

    void onReconnect(boolean reconnect);

    void closeStream();
}
