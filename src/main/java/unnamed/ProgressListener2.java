package unnamed;

/**
 * Callback interface for receiving a message text or a completion notice
 */
public interface ProgressListener2 {
    void onDoneWithText(String message);
    void onDone();
}
