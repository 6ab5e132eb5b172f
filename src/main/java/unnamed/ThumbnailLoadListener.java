package unnamed;

/**
 * Owner of a ThumbnailImage thumbnail: told when the thumbnail image has been loaded and set, so it
 * can repaint the component that shows it.
 */
public interface ThumbnailLoadListener {
    void finish();
}
