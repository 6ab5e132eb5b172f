package unnamed;

final class FolderLoadTask implements Runnable {
	private final UserListScreen scr;
        FolderLoadTask(UserListScreen screen) {
		scr = screen;
	}

	public final void run() {
		this.scr.container.c(this.scr.users);
		this.scr.loading = false;
		FormBase.showNetworkError(this.scr.parentScreen);
	}
}
