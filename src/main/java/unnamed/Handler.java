package unnamed;

/**
 * Callback that receives a TextItem message to process.
 */
public interface Handler {
    void handle(TextItem item);
}
