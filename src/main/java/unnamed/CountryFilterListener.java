package unnamed;

final class CountryFilterListener implements ChangeListener {
    private final CountryFilterModel listener;
    private final CountrySelectScreen screen;

    CountryFilterListener(CountrySelectScreen screen, CountryFilterModel listener) {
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
