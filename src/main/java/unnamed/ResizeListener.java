package unnamed;

/**
 * A listener for change in size of a Component.
 */
public interface ResizeListener {

    /**
     * The given component has been resized to the given size
     *
     * @param width  the new width
     * @param height the new height
     */
    void onResize(int width, int height);
}
