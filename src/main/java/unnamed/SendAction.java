package unnamed;

final class SendAction implements CommandHandler {
	private final VirtualKeyboard owner;
	private final KeyButton cmd;

	SendAction(final VirtualKeyboard owner, final KeyButton cmd) {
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
