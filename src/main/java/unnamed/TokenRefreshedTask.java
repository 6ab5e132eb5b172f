package unnamed;

/**
 * Posted once the refreshed tokens are stored: clears the loading flag and shows the people list
 * again, which repeats the request that had failed.
 */
final class TokenRefreshedTask implements Runnable {
    private final PeopleScreen screen;

    TokenRefreshedTask(PeopleScreen screen) {
        this.screen = screen;
    }

    public final void run() {
        PeopleScreen.resetLoading(screen, false);
        screen.show();
    }
}
