/*
 * Re-lays out and then repaints the user list screen when run.
 */
package unnamed;

final class UserListRepaintTask implements Runnable{

	UserListRepaintTask(UserListScreen userListScreen)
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
