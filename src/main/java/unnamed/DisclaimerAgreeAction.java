/*
 * On agreement, ticks the disclaimer's accept box, opens a registration screen built on the
 * disclaimer's parent screen, then lays the disclaimer out again.
 */
package unnamed;

final class DisclaimerAgreeAction implements ActionListener {
	private final DisclaimerScreen owner;

	DisclaimerAgreeAction(final DisclaimerScreen owner) {
		this.owner = owner;
	}

	public final void onEvent(final ActionEvent event) {
		owner.acceptBox.setChecked(true);
		 RegisterScreen registerScreen = new RegisterScreen(owner.parentScreen,owner.parentScreen);
                 registerScreen.show();		
		owner.revalidate();
	}
}
