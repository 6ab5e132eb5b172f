package unnamed;

final class UpdateViewTask implements Runnable {
	private final String action;
	private final PeopleScreen instance;

	UpdateViewTask(final PeopleScreen instance, String action) {
		this.instance = instance;
		this.action = action;
	}

	/**
	 * Both paging buttons are removed first so neither is added twice. Previous returns only after
	 * page 1, and next only when action is "1".
	 */
	public final void run() {
		instance.getFilterPanel(instance).removeComponent(instance.getPreviousPageButton(instance));
		instance.getActionPanel(instance).removeComponent(instance.getNextPageButton(instance));
		if (instance.getPageIndex(instance) > 1) {
			instance.getFilterPanel(instance).addComponent((Object) "Center", instance.getPreviousPageButton(instance));
		}
		if (action.equals("1")) {
			instance.getActionPanel(instance).addComponent((Object) "Center", instance.getNextPageButton(instance));
		}
		((PeopleScreen)instance).container.removeComponent(instance.getEmptyView(instance));
		// Also clears the empty view and the loading flag before the layout pass.
		PeopleScreen.resetLoading(instance,false);
		instance.revalidate();
	}
}
