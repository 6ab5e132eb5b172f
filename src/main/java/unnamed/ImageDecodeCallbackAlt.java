/*
 * Turns fetched bytes into an image, stores it in the cache under the URL if there is one, and
 * notifies the listener. A decode failure or null data produces null, which is still stored and
 * delivered.
 */
package unnamed;

final class ImageDecodeCallbackAlt implements StringBytesListener {
    private final ImageCache cache;
    private final ImageListener listener;

    ImageDecodeCallbackAlt(ImageCache cache, ImageListener listener) {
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
