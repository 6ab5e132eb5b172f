package unnamed;

/**
 * Callback that CallbackTextField calls with itself whenever its text changes.
 */
public interface TextChangeListener {
    void handle(TextItem item);
}
