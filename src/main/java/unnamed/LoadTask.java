package unnamed;

import java.util.Vector;

final class LoadTask implements Runnable {
	private final PeopleScreen instance;
	private final Vector list;

	LoadTask(final PeopleScreen instance, final Vector list) {
		this.instance = instance;
		this.list = list;
	}


	/**
	 * A non-empty list refreshes the results. An empty list removes the empty view and returns to
	 * MainScreen.
	 */
	public final void run() {
		if (list.size()  > 0) {
			instance.getResultsPanel(instance).refresh();
		} else {
			((PeopleScreen)instance).container.removeComponent(instance.getSpinner(instance));
			MainScreen.getInstance().show();
			((PeopleScreen)instance).container.refresh();
			MessageScreen.showNoData(MainScreen.getInstance());
		}
	}
}
