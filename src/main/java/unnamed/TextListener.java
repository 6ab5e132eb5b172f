package unnamed;

/**
 * Callback interface for receiving a text result or a completion notice
 */
public interface TextListener {
    void onText(String result);
    void onDone();
}
