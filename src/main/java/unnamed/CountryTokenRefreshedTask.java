package unnamed;

/**
 * Shows the country list again once the refreshed tokens are saved.
 */
final class CountryTokenRefreshedTask implements Runnable {
    private final CountrySelectScreen screen;

    CountryTokenRefreshedTask(CountrySelectScreen screen) {
        this.screen = screen;
    }

    public final void run() {
        CountrySelectScreen.clearLoading(screen, false);
        screen.show();
    }
}
