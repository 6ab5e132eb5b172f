package unnamed;

/**
 * Receives the Response fired by a command, a button or another widget.
 */
public interface ActionListener {
    void onEvent(Response evt);
}
