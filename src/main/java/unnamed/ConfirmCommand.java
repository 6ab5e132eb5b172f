/*
 * Menu command that, when chosen, tells its MessageEditor it is unblocked and only then calls
 * postUpdate on it.
 */
package unnamed;

final class ConfirmCommand extends MenuItem {
    private final MessageEditor editor;

    ConfirmCommand(MessageEditor editor, String label) {
        super(label);
        this.editor = editor;
    }

    @Override
    public final void onEvent(ActionEvent evt) {
        MessageEditor.notifyUnblocked(this.editor);
        this.editor.postUpdate();
    }
}
