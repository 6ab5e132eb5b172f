package unnamed;

final class LogoutTask implements Runnable {

	private final VirtualKeyboard keyboard;

	LogoutTask(final VirtualKeyboard keyboard) {
		this.keyboard = keyboard;
	}

	/**
	 * Rebuilds the keys in the current case and reapplies localized text.
	 */
	public final void run() {
		VirtualKeyboard.rebuildKeys(keyboard, VirtualKeyboard.isUppercase(keyboard));
		keyboard.revalidate();
	}
}
