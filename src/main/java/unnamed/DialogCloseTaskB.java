package unnamed;

import com.nokia.mid.ui.TextEditor;

/**
 * Closes the dialog after clearing the editor's buffer. It tries to show the chat page again, and
 * any exception there is ignored.
 */
final class DialogCloseTaskB implements Runnable {
    private final TextEditor dialog;
    private final MessageEditor editor;

    DialogCloseTaskB(MessageEditor paramMessageEditor, TextEditor paramDialogBox) {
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
