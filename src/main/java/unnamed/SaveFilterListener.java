package unnamed;

/**
 * Callback interface for receiving a message text or a completion notice
 */
public interface SaveFilterListener {
    void onDoneWithText(String message);
    void onDone();
}
