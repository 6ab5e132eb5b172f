package unnamed;

/**
 * A listener for the onImageLoaded event.
 */
public interface ImageListener {
    /**
     * An image has been loaded.
     *
     * @param image the loaded image.
     */
    void onImageLoaded(Image2 image);
}
