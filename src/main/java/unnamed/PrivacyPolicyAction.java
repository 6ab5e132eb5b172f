/*
 * On press, runs OpenPrivacyPolicyTask on a new thread and revalidates the disclaimer screen at
 * once, without waiting for that thread.
 */
package unnamed;

final class PrivacyPolicyAction implements ActionListener {
	private final DisclaimerScreen screen;

	PrivacyPolicyAction(final DisclaimerScreen screen) {
		this.screen = screen;
	}

	public final void onEvent(final ActionEvent event) {
		 Thread thread = new Thread(new OpenPrivacyPolicyTask(this));
         thread.start();
                       
		screen.revalidate();
	}

	static DisclaimerScreen getScreen(final PrivacyPolicyAction action) {
		return action.screen;
	}


}
