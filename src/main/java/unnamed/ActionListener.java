package unnamed;

/**
 * Receives the ActionEvent fired by a command, a button or another widget.
 */
public interface ActionListener {
    void onEvent(ActionEvent evt);
}
