package unnamed;

/**
 * Told the name of the entry chosen in a list of names; FileBrowserScreen opens the chosen file
 * or folder.
 */
public interface ItemAction {
    void onAction(String name);
}
