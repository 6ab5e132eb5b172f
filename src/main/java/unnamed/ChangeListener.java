package unnamed;

/**
 * Told when the data of a list model changes: type of change and the index it concerns.
 */
public interface ChangeListener {
    void onChange(int type, int index);
}
