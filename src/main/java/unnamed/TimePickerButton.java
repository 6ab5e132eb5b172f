/*
 * Sizes the button as a square whose side is its border image's width, or zero by zero without a
 * border image.
 */
package unnamed;

final class TimePickerButton extends Button {

    public TimePickerButton(TimePickerScreen screen, String name) {
        setUIID(name);
    }

    protected final Dimensions calcPreferredSize() {
        Image2 image = getBorder();
        return image == null ? new Dimensions(0, 0) : new Dimensions(image.getWidth(), image.getWidth());
    }
}
