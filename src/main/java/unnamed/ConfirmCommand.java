package unnamed;

/**
 * Does the same as SendCommand under its own label: it unblocks the editor and queues a redraw.
 */
final class ConfirmCommand extends MenuItem {
    private final MessageEditor editor;

    ConfirmCommand(MessageEditor paramMessageEditor, String paramString) {
        super(paramString);
        this.editor = paramMessageEditor;
    }

    @Override
    public final void onEvent(Response paramAction) {
        MessageEditor.notifyUnblocked(this.editor);
        this.editor.postUpdate();
    }
}
