package unnamed;

final class ScreenRefreshTask implements Runnable{

	ScreenRefreshTask(UserListScreen userListScreen)
	{
		screen = userListScreen;
	}

	public final void run()
        {
            screen.rebuildView();
            screen.refreshDisplay();
        }

	private final UserListScreen screen;
}
