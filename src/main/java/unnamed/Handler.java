package unnamed;

/**
 * Callback that CallbackTextField calls with itself whenever its text changes.
 */
public interface Handler {
    void handle(TextItem item);
}
