/*
 * Menu command that on activation notifies its MessageEditor it is unblocked, then calls
 * postUpdate on it, in that order.
 */
package unnamed;

final class SendCommand extends MenuItem {
    private final MessageEditor editor;

    SendCommand(MessageEditor editor, String label) {
        super(label);
        this.editor = editor;
    }

    @Override
    public final void onEvent(ActionEvent event) {
        MessageEditor.notifyUnblocked(this.editor);
        this.editor.postUpdate();
    }
}
