package unnamed;

/**
 * Takes the empty placeholder view off the PeopleScreen container.
 */
final class RefreshTask11 implements Runnable {
	private final PeopleScreen instance;

	RefreshTask11(final PeopleScreen instance) {
		this.instance = instance;
	}

	public final void run() {
			((PeopleScreen)instance).container.removeComponent(instance.getSpinner(instance));
	}
}
