package unnamed;

/**
 * Told when a property of a style changes.
 */
public interface StyledTextListener {
    void styleChanged(String property, ColorStyle style);
}
