/*
 * Acts on a finished people query: a non-empty result list refreshes the results panel, while an
 * empty one removes the spinner, returns to the main screen and reports no data.
 */
package unnamed;

import java.util.Vector;

final class PeopleResultsTask implements Runnable {
	private final PeopleScreen screen;
	private final Vector list;

	PeopleResultsTask(final PeopleScreen screen, final Vector list) {
		this.screen = screen;
		this.list = list;
	}


	public final void run() {
		if (list.size()  > 0) {
			screen.getResultsPanel(screen).refresh();
		} else {
			screen.container.removeComponent(screen.getSpinner(screen));
			MainScreen.getInstance().show();
			screen.container.refresh();
			MessageScreen.showNoData(MainScreen.getInstance());
		}
	}
}
