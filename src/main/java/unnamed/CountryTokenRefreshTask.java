package unnamed;

/**
 * Runnable that marks the given country select screen loading and asks for a new token.
 */
final class CountryTokenRefreshTask implements Runnable {

    private final CountrySelectScreen screen;

    CountryTokenRefreshTask(CountrySelectScreen screen) {
        this.screen = screen;
    }

    public final void run() {
        CountrySelectScreen.refreshToken(screen);
    }
}
