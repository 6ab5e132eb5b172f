package unnamed;

/**
 * Takes the loading spinner off the PeopleScreen container.
 */
final class PeopleSpinnerRemoveTask implements Runnable {
	private final PeopleScreen screen;

	PeopleSpinnerRemoveTask(final PeopleScreen screen) {
		this.screen = screen;
	}

	public final void run() {
			screen.container.removeComponent(PeopleScreen.getSpinner(screen));
	}
}
