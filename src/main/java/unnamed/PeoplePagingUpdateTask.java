package unnamed;

final class PeoplePagingUpdateTask implements Runnable {
	private final String hasMore;
	private final PeopleScreen screen;

	PeoplePagingUpdateTask(final PeopleScreen screen, String hasMore) {
		this.screen = screen;
		this.hasMore = hasMore;
	}

	/**
	 * Both paging buttons are removed first so neither is added twice. Previous returns only after
	 * page 1, and next only when hasMore is "1".
	 */
	public final void run() {
		PeopleScreen.getPrevPagePanel(screen).removeComponent(PeopleScreen.getPreviousPageButton(screen));
		PeopleScreen.getNextPagePanel(screen).removeComponent(PeopleScreen.getNextPageButton(screen));
		if (PeopleScreen.getPageIndex(screen) > 1) {
			PeopleScreen.getPrevPagePanel(screen).addComponent("Center", PeopleScreen.getPreviousPageButton(screen));
		}
		if (hasMore.equals("1")) {
			PeopleScreen.getNextPagePanel(screen).addComponent("Center", PeopleScreen.getNextPageButton(screen));
		}
		screen.container.removeComponent(PeopleScreen.getSpinner(screen));
		// Also clears the empty view and the loading flag before the layout pass.
		PeopleScreen.resetLoading(screen,false);
		screen.revalidate();
	}
}
