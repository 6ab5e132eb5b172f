/*
 * Rebuilds the virtual keyboard's keys in its current upper or lower case and lays the keyboard
 * out again.
 */
package unnamed;

final class KeyboardShiftTask implements Runnable {

	private final VirtualKeyboard keyboard;

	KeyboardShiftTask(final VirtualKeyboard keyboard) {
		this.keyboard = keyboard;
	}

	public final void run() {
		VirtualKeyboard.rebuildKeys(keyboard, VirtualKeyboard.isUppercase(keyboard));
		keyboard.revalidate();
	}
}
