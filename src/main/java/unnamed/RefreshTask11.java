package unnamed;

/**
 * Takes the loading spinner off the PeopleScreen container.
 */
final class RefreshTask11 implements Runnable {
	private final PeopleScreen screen;

	RefreshTask11(final PeopleScreen screen) {
		this.screen = screen;
	}

	public final void run() {
			screen.container.removeComponent(PeopleScreen.getSpinner(screen));
	}
}
