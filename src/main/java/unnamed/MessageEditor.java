/*
 * A text input item for a chat view that tells its ViewCallbacks when text changes and schedules
 * follow-up work on the UI dispatcher instead of running it inside input callbacks. Some input
 * event types are turned into queued traverse tasks, and most updates end by posting an
 * InputPanelResetTask through postUpdate.
 */
package unnamed;

import com.nokia.mid.ui.TextEditor;

public final class MessageEditor extends TextItem implements ActionListener {

    @Override
    public final void onEvent(ActionEvent cmd) {
        System.out.println("TextArea :actionPerformed:");
        postUpdate();
    }
    private ViewCallbacks chatScreen;
    MenuItem sendCommand;

    public MessageEditor(int height, int character, ViewCallbacks chatScreen) {

        super("", height, 2, character);
        new MenuItem("Nothing");
        this.chatScreen = chatScreen;
        // The sending command here is a ConfirmCommand; the shorter constructor replaces it with a
        // SendCommand.
        sendCommand = new ConfirmCommand(this, "Send");


    }

    public MessageEditor(int character, ViewCallbacks chatScreen) {
        this(1, 0, chatScreen);
        sendCommand = new SendCommand(this, "Send");

    }

    public static void notifyUnblocked(MessageEditor editor) {
        if (editor.isEditable()) {
            if (editor.chatScreen != null) {
                System.out.println("textsunb  ");
                editor.chatScreen.onTextUnblocked();
            }
        }
    }

    public final void inputAction(TextEditor event, int eventType) {
        super.inputAction(event, eventType);
        System.out.println("action  " + eventType);
        // Any input action on an editable editor notifies the view, even with empty text, unlike
        // onTextChanged(String) below.
        if (isEditable()) {
            if (chatScreen != null) {
                chatScreen.onTextChanged();
            }
        }
        // Type 16 queues a traverse-next task and type 8 a traverse-previous task; for every other
        // type nothing more happens here.
        if (eventType == 512 || eventType == 1024 || eventType == 64 || eventType == 2) {
        } else if (eventType == 16) {
            Dispatcher.getInstance().callSerially(new EditorTraverseNextTask(this, event));
            repaint();
        } else if (eventType == 8) {
            Dispatcher.getInstance().callSerially(new EditorTraversePreviousTask(this, event));
            repaint();
        }
    }

    public final void openTextEditor() {
        System.out.println("openTextEditor :");
        if (!isEmpty()) {
            updateScrolling();
            System.out.println("openTextEditor count 0:" + getText().length());
        }
        postUpdate();
    }

    final ViewCallbacks getChatScreen() {
        return chatScreen;
    }

    public final void postUpdate() {
        Dispatcher.getInstance().callSerially(new InputPanelResetTask(this));
    }

    public final void resetEditor() {
        // Scrolling is updated and a panel reset posted both before and after the base reset.
        updateScrolling();
        postUpdate();
        super.resetEditor();
        updateScrolling();
        postUpdate();
    }

    public final void onTextChanged(String text) {
        super.onTextChanged(text);
        if (isEditable()) {
            if (chatScreen != null) {
                if (!isEmpty()) {
                    chatScreen.onTextChanged();
                }
            }
        }
    }
}
