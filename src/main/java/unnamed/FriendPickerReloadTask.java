/*
 * Posted after new tokens are saved. It clears the loading flag, rebuilds the panels (which resets
 * pageIndex to 1), then calls onShow on the picker.
 */
package unnamed;

final class FriendPickerReloadTask implements Runnable
{

	private final FriendPickerScreen screen;


	FriendPickerReloadTask(FriendPickerScreen screen)
	{
		this.screen = screen;
	}


	public void run()
	{
		FriendPickerScreen.clearLoading(this.screen, false);
		FriendPickerScreen.rebuildPanels(this.screen);
		this.screen.onShow();
	}

}
