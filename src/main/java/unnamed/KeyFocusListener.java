/*
 * On a key's action event, records that key as the virtual keyboard's focused button.
 */
package unnamed;

final class KeyFocusListener implements ActionListener {
	private final VirtualKeyboard owner;
	private final Button key;

	KeyFocusListener(final VirtualKeyboard owner, final Button key) {
		this.owner = owner;
		this.key = key;
	}

	public final void onEvent(final ActionEvent event) {
		VirtualKeyboard.setFocusedButton(owner, key);
	}

}
