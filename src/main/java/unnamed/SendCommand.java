package unnamed;

/**
 * Menu item that unblocks the editor and queues a redraw. The event itself is not used.
 */
final class SendCommand extends MenuItem {
    private final MessageEditor editor;

    SendCommand(MessageEditor paramMessageEditor, String paramString) {
        super(paramString);
        this.editor = paramMessageEditor;
    }

    @Override
    public final void onEvent(Response paramAction) {
        MessageEditor.notifyUnblocked(this.editor);
        this.editor.postUpdate();
    }
}
