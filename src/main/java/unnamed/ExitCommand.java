/*
 * Menu command that, when triggered, asks the main app to show an exit confirmation alert.
 */
package unnamed;

import com.norritro.eskimi.Main;

final class ExitCommand extends MenuItem {
	ExitCommand(final DisclaimerScreen term, final String cmdTitle) {
		super(cmdTitle);
	}

	public final void onEvent(final ActionEvent event) {
		Main.getInstance().exitAppAlert("", "Do you want to exit this ESKIMI App? ");
	}
}
