package unnamed;

/**
 * Told when a property of a style changes.
 */
public interface StyledTextListener {
    void onText(String property, ColorStyle style);
}
