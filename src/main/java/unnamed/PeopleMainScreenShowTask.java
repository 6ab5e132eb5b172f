/*
 * When run, shows the single MainScreen instance returned by MainScreen.getInstance().
 */
package unnamed;

final class PeopleMainScreenShowTask implements Runnable {
	PeopleMainScreenShowTask(final PeopleScreen screen) {
	}

	public final void run() {
		MainScreen.getInstance().show();
	}
}
