package unnamed;

/**
 * Appends one person row to the results panel when run.
 */
final class ItemAddTask implements Runnable {
	private final PersonListItem entry;
	private final PeopleScreen instance;

	ItemAddTask(final PeopleScreen instance, final PersonListItem entry) {
		this.instance = instance;
		this.entry = entry;
	}

	public final void run() {
		instance.getResultsPanel(instance).addComponent(entry);
	}
}
