package unnamed;

final class ScreenRefreshTask implements Runnable{

	ScreenRefreshTask(UserListScreen userListScreen)
	{
		screen = userListScreen;
	}

	public final void run()
        {
            screen.revalidate();
            screen.repaint();
        }

	private final UserListScreen screen;
}
