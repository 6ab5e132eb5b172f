package unnamed;

/**
 * The default look and feel. No theme supplies check box images, so check boxes are drawn.
 */
public class ThemedPlatform extends ScreenSystem {
    private Image2[] checkBoxImages;

    /** Starts the ticker of a label whose text does not fit. */
    public void registerLabel(Label label) {
        if (label.isTickerEnabled() && !label.isScrolling() && label.isOverflowing()) {
            label.startScroll(getTickTime(), true);
        }
    }

    public void setCheckBoxImages(Image2 unchecked, Image2 checked) {
        checkBoxImages = unchecked == null ? null : new Image2[] {unchecked, checked};
    }

    public Image2[] getCheckBoxImages() {
        return checkBoxImages;
    }
}
