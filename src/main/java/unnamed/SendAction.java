package unnamed;

final class SendAction implements ActionListener {
	private final VirtualKeyboard owner;
	private final Button cmd;

	SendAction(final VirtualKeyboard owner, final Button cmd) {
		this.owner = owner;
		this.cmd = cmd;
	}

	/**
	 * When fired, moves keyboard focus to this key button.
	 */
	public final void onEvent(final Response event) {
		owner.setFocusedButton(owner, cmd);
	}

}
