/*
 * Appends one PersonListItem to the people screen's results panel when run, so rows can be added
 * by posted tasks.
 */
package unnamed;

final class PersonItemAddTask implements Runnable {
	private final PersonListItem entry;
	private final PeopleScreen screen;

	PersonItemAddTask(final PeopleScreen screen, final PersonListItem entry) {
		this.screen = screen;
		this.entry = entry;
	}

	public final void run() {
		PeopleScreen.getResultsPanel(screen).addComponent(entry);
	}
}
