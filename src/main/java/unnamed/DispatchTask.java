package unnamed;

final class DispatchTask implements Runnable {
	private final int action;
	private final UserProfile account;
	private final PeopleScreen peopleScreen;

	DispatchTask(final PeopleScreen peopleScreen, final int action, final UserProfile account) {
		this.peopleScreen = peopleScreen;
		this.action = action;
		this.account = account;
	}

	/**
	 * Action codes: 0 profile, 1 chat, 2 invite, 3 block, 4 report, 5 remove friend. Any other
	 * code does nothing.
	 */
	public final void run() {
		switch (action) {
			case 0:
				peopleScreen.showProfile(peopleScreen,account);
				break;

			case 1:
				peopleScreen.openChat(peopleScreen,account);
				break;

			case 2:
				peopleScreen.sendInviteTo(peopleScreen,account);
				break;

			case 3:
				peopleScreen.blockUser(peopleScreen,account);
				break;

			case 4:
				peopleScreen.reportUser(peopleScreen,account);
				break;

			case 5:
				peopleScreen.removeFriend(account);
				break;
		}
	}
}
