package unnamed;

/**
 * The default look and feel. No theme supplies check box images, so check boxes are drawn.
 */
public class DefaultLookAndFeel extends LookAndFeel {
    /** Starts the ticker of a label whose text does not fit. */
    public void registerLabel(Label label) {
        if (label.isTickerEnabled() && !label.isScrolling() && label.isOverflowing()) {
            label.startScroll(getTickTime(), true);
        }
    }

    /** Unchecked and checked images from a theme; none is loaded, so check boxes are drawn. */
    public Image2[] getCheckBoxImages() {
        return null;
    }
}
