/*
 * Moves the virtual keyboard to its next mode. The keys are rebuilt in the current case, the
 * focused button is relabeled with the next mode, and the keyboard is laid out again and shown at
 * the bottom.
 */
package unnamed;

final class KeyboardModeSwitchTask implements Runnable {

	private final VirtualKeyboard keyboard;

	KeyboardModeSwitchTask(final VirtualKeyboard keyboard) {
		this.keyboard = keyboard;
	}

	public final void run() {
		 VirtualKeyboard.rebuildKeys(keyboard, VirtualKeyboard.isUppercase(keyboard));
			String next = keyboard.nextModeOf(keyboard,keyboard.getCurrentMode(keyboard));
			keyboard.getFocusedButton(keyboard).updateText(next);
			keyboard.getFocusedButton(keyboard).getActionItem().setLabel(next);
		 keyboard.revalidate();
		 keyboard.showAtBottom();
	}

	
}
