/*
 * Ends the group list's loading state, passing false, and then shows the list screen again.
 */
package unnamed;

final class GroupListReshowTask implements Runnable
{
	private final GroupChatListScreen owner;

	GroupListReshowTask(GroupChatListScreen owner)
	{
		this.owner = owner;
	}

	public final void run()
	{
		GroupChatListScreen.clearLoading(owner, false);
		owner.show();
	}
}
