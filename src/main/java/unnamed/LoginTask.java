package unnamed;

final class LoginTask implements Runnable {

	private final VirtualKeyboard kb1;

	LoginTask(final VirtualKeyboard kb1) {
		this.kb1 = kb1;
	}

	/**
	 * Rebuilds the keys in the current case and shows the next mode's name on the focused button
	 * and its preview. Then it resets the modes and reapplies localized text.
	 */
	public final void run() {
		 VirtualKeyboard.rebuildKeys(kb1, VirtualKeyboard.isUppercase(kb1));
			String next = kb1.nextModeOf(kb1,kb1.getCurrentMode(kb1));
			kb1.getFocusedButton(kb1).updateText(next);
			kb1.getFocusedButton(kb1).getActionItem().setLabel(next);
		 kb1.revalidate();
		 kb1.showAtBottom();
	}

	
}
