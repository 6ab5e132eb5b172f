package unnamed;

/** Remote pictures: a cached image, or a queued download that fills the cache and calls the listener. */
public final class ImageDownloader
{

    public static Image2 load(String url, ImageListener listener, ImageCache cache)
    {
        if(url == null)
            return null;
        if(cache != null)
        {
            Image2 image = cache.get(url);
            if(image != null)
                return image;
        }
        RequestManager.enqueue(new LoadImageOperation(url, new ImageDecodeCallback(cache, listener)));
        return null;
    }
}
