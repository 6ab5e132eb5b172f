package unnamed;

final class FolderLoadTask implements Runnable {
	private final UserListScreen scr;
        FolderLoadTask(UserListScreen screen) {
		scr = screen;
	}

	public final void run() {
		this.scr.container.removeComponent(UserListScreen.getLoadingIndicator(this.scr));
		UserListScreen.setFetching(this.scr, false);
		MessageScreen.showNetworkError(this.scr.parentScreen);
	}
}
