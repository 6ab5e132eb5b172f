package unnamed;

/**
 * Runnable that shows the loading state of the given country select screen.
 */
final class SwTask implements Runnable {

    private final CountrySelectScreen task;

    SwTask(CountrySelectScreen task) {
        this.task = task;
    }

    public final void run() {
        CountrySelectScreen.showLoading(task);
    }
}
