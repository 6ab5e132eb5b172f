package unnamed;

final class ResizeListener2 implements ChangeListener {
    private final Listener listener;
    private final CountrySelectScreen screen;

    ResizeListener2(CountrySelectScreen screen, Listener listener) {
        this.screen = screen;
        this.listener = listener;
    }

    /**
     * The change type and index are ignored. Every change forwards the filter field's current text to
     * the listener.
     */
    public final void onChange(int type, int index) {
        listener.filter(screen.countryFilter.getText());
    }
}
