package unnamed;

import com.nokia.mid.ui.TextEditor;

/**
 * Closes the dialog. It resets the editor's buffer, hides the dialog, sets the editor as its own
 * attachment, then shows the chat page again.
 */
final class DialogCloseTask implements Runnable {
    private final TextEditor dialog;
    private final MessageEditor editor;

    DialogCloseTask(MessageEditor paramMessageEditor, TextEditor paramDialogBox) {
        this.editor = paramMessageEditor;
        this.dialog = paramDialogBox;
    }

    @Override
	public final void run() {
        this.editor.clearText();
        this.dialog.setVisible(false);
        this.editor.setAttachment(this.editor);
        try {
            this.editor.getChatScreen().getPage().setVisible(true);
        } catch (Exception localException) {
        }
    }
}
