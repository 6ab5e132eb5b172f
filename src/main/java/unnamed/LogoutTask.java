package unnamed;

final class LogoutTask implements Runnable {

	private final VirtualKeyboard kb;

	LogoutTask(final VirtualKeyboard kb) {
		this.kb = kb;
	}

	/**
	 * Rebuilds the keys in the current case and reapplies localized text.
	 */
	public final void run() {
		VirtualKeyboard.rebuildKeys(kb, VirtualKeyboard.isUppercase(kb));
		kb.revalidate();
	}
}
