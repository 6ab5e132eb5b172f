package unnamed;

final class ScreenRefresher3 implements Runnable
{

	private final FriendsScreen2 screen;


	ScreenRefresher3(FriendsScreen2 screen)
	{
		this.screen = screen;
	}


	public void run()
	{
		// Panels are rebuilt before onShow, so the screen shows the new panels.
		FriendsScreen2.clearLoading(this.screen, false);
		FriendsScreen2.rebuildPanels(this.screen);
		this.screen.onShow();
	}

}
