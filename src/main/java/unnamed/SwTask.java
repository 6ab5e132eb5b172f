package unnamed;

/**
 * Runnable that queues a token refresh for the given country select screen.
 */
final class SwTask implements Runnable {

    private final CountrySelectScreen task;

    SwTask(CountrySelectScreen task) {
        this.task = task;
    }

    public final void run() {
        CountrySelectScreen.refreshToken(task);
    }
}
