package unnamed;

/**
 * Told when the Back command of a screen opened from it is chosen; screens and Main implement it
 * to show themselves again.
 */
public interface BackCommandListener {
    void backCommanded();
}
