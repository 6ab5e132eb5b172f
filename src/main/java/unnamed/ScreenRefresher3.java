package unnamed;

final class ScreenRefresher3 implements Runnable
{

	private final FriendPickerScreen screen;


	ScreenRefresher3(FriendPickerScreen screen)
	{
		this.screen = screen;
	}


	public void run()
	{
		// Panels are rebuilt before onShow, so the screen shows the new panels.
		FriendPickerScreen.clearLoading(this.screen, false);
		FriendPickerScreen.rebuildPanels(this.screen);
		this.screen.onShow();
	}

}
