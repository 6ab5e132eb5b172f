/*
 * Component that paints a picture fetched from its URL, falling back to a shared default icon. The
 * fetch starts on the first paint, through ImageDownloader.load with a FriendItemImageListener.
 * The static accessors give that listener the URL, cache and owner, and a way to store the loaded
 * image. deinitialize drops the image, so a later paint fetches it again.
 */
package unnamed;

public final class ThumbnailImage extends Component {

    private String url = "";
    private ImageCache imageLoader;

    private static Image2 defaultIcon;
    private Image2 image;

    private ThumbnailLoadListener owner;

    public ThumbnailImage(String url, ImageCache imageLoader, ThumbnailLoadListener owner) {
        this.url = url;
        this.imageLoader = imageLoader;
        this.owner = owner;

        setFocusable(false);
        setUIID("Label");

        // Loaded once for all instances. If loading throws, the error is printed, defaultIcon
        // stays null and the next construction tries again.
        if (defaultIcon == null) {
            try {
                defaultIcon = Image2.createImage("/ic_fiends.png");
                sharedIcon = Image2.createImage("/ic_fiends.png");
            } catch (Throwable t) {
                t.printStackTrace();
            }
        }
    }

    protected final Dimensions calcPreferredSize() {
        Style style = getStyle();
        // Sized by the default icon plus padding, whatever image is drawn later.
        return new Dimensions(defaultIcon.getWidth() + style.getPadding(1) +
                style.getPadding(3), defaultIcon.getHeight() +
                style.getPadding(0) + style.getPadding(2));
    }

    public final void paint(CanvasGraphics g) {
        Image2 im;
        if ((im = image) == null) {
            if ((im = ImageDownloader.load(url,
                    new FriendItemImageListener(this), imageLoader))
                    == null) {
                // Storing the icon in image keeps later paints from calling load again until
                // setImage or deinitialize changes it.
                im = defaultIcon;
            }
            image = im;
            System.gc();
        }

        Style style = getStyle();
        g.drawImage(im, getX() + style.getPadding(1),
                getY() + style.getPadding(0));
    }

    protected final void deinitialize() {
        super.deinitialize();
        image = null;
    }

    static String getUrl(ThumbnailImage item) {
        return item.url;
    }

    static Image2 getSharedIcon() {
        return sharedIcon;
    }

    static ImageCache getImageLoader(ThumbnailImage item) {
        return item.imageLoader;
    }

    static Image2 setImage(ThumbnailImage item, Image2 im) {
        item.image = im;
        return im;
    }

    static ThumbnailLoadListener getOwner(ThumbnailImage item) {
        return item.owner;
    }

    static Image2 getDefaultIcon() {
        return defaultIcon;
    }

    private static Image2 sharedIcon;
}
