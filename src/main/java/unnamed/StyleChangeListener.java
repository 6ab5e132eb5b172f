package unnamed;

/**
 * Told when a property of a style changes.
 */
public interface StyleChangeListener {
    void styleChanged(String property, Style style);
}
