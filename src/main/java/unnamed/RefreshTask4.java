package unnamed;

final class RefreshTask4 implements Runnable
{
	private final GroupChatListScreen owner;

	RefreshTask4(GroupChatListScreen owner)
	{
		this.owner = owner;
	}

	/**
	 * Clears the owner's loading state, then shows the owner again.
	 */
	public final void run()
	{
		GroupChatListScreen.clearLoading(owner, false);
		owner.show();
	}
}
