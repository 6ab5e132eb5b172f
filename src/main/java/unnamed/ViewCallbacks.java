package unnamed;

/**
 * Told by a MessageEditor when its text changes and when its Send command is chosen.
 */
public interface ViewCallbacks {
    void onTextChanged();
    
    void onTextUnblocked();

    /** The input bar that holds the editor and the Send button. */
    InputPanel getInputPanel();

    /** The chat page, shown again when the native editor closes. */
    Component getPage();

    void removeComponent(Component cmp);

    void refreshLayout();
}
