package unnamed;

/**
 * Told by a MessageEditor when its text changes and when its Send command is chosen.
 */
public interface ViewCallbacks {
    void onTextChanged();
    
    void onTextUnblocked();
}
