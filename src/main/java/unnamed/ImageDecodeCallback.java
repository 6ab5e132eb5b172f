/*
 * Decodes downloaded bytes into an image, passes the result to the cache under its URL when a
 * cache was given, then hands it to the listener. Undecodable or null data yields null, which
 * still goes to both.
 */
package unnamed;

final class ImageDecodeCallback implements StringBytesListener {
    private final ImageCache cache;
    private final ImageListener listener;

    ImageDecodeCallback(ImageCache cache, ImageListener listener) {
        this.cache = cache;
        this.listener = listener;
    }

    public final void onData(String url, byte[] data) {
        Image2 image = null;
        try {
            image = Image2.createImage(data, 0, data.length);
        }
        catch (IllegalArgumentException e) {
            image = null;
        }
        catch (NullPointerException e) {
            image = null;
        }

        if (cache != null) {
            cache.put(url, image);
        }
        
        listener.onImageLoaded(image);
    }
}
