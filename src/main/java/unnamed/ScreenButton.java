package unnamed;

final class ScreenButton extends Button {

    public ScreenButton(TimePickerScreen screen, String name) {
        setName(name);
    }

    protected final Dimensions computeSize() {
        LookStyle style = getPaddingStyle();
        return new Dimensions(style.getStyle().getWidth(), style.getStyle().getWidth());
    }
}
