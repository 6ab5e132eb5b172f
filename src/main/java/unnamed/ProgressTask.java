package unnamed;

/**
 * Shows the country list again once the refreshed tokens are saved.
 */
final class ProgressTask implements Runnable {
    private final CountrySelectScreen screen;

    ProgressTask(CountrySelectScreen screen) {
        this.screen = screen;
    }

    public final void run() {
        CountrySelectScreen.clearLoading(screen, false);
        screen.show();
    }
}
