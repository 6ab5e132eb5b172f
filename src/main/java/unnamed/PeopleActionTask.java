/*
 * Runs one people-screen action for a single profile: the stored code picks the PeopleScreen
 * handler that gets the screen and account. Codes 0 to 4 go through static PeopleScreen helpers,
 * and code 5 calls showPhotoSendAlert on the screen instance.
 */
package unnamed;

final class PeopleActionTask implements Runnable {
	/**
	 * Fixed at construction, so each task runs a single action; another action needs a new task.
	 */
	private final int action;
	private final UserProfile account;
	private final PeopleScreen peopleScreen;

	PeopleActionTask(final PeopleScreen peopleScreen, final int action, final UserProfile account) {
		this.peopleScreen = peopleScreen;
		this.action = action;
		this.account = account;
	}

	/**
	 * Action codes (AppConstants.profileOptions): 0 add friend, 1 chat, 2 profile, 3 photo, 4 ask a
	 * question, 5 send photo. Any other code does nothing.
	 */
	public final void run() {
		switch (action) {
			case 0:
				PeopleScreen.onFriendStatus(peopleScreen,account);
				break;

			case 1:
				PeopleScreen.openChat(peopleScreen,account);
				break;

			case 2:
				PeopleScreen.openProfile(peopleScreen,account);
				break;

			case 3:
				PeopleScreen.openPhotoView(peopleScreen,account);
				break;

			case 4:
				PeopleScreen.openAskQuestion(peopleScreen,account);
				break;

			case 5:
				peopleScreen.showPhotoSendAlert(account);
				break;
		}
	}
}
