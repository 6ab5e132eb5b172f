/*
 * Draws a fixed-size thumbnail that fetches its picture on the first paint and shows a bundled
 * default image until the download arrives. The first instance loads two separate default images
 * into static fields shared by every instance. paint asks ImageDownloader for the url, passing a
 * listener wrapper and the image cache, and keeps whatever comes back. Package-static accessors
 * let that wrapper read the url, the cache, the default copy and the callback, and store the
 * loaded image.
 */
package unnamed;

public final class ThumbnailItem extends Component {
	private String url = "";
	private ImageCache imageLoader;
	private Image2 cachedImage;
	private ThumbnailLoadListener listener;
	
	private static Image2 defaultThumb;
	private static Image2 defaultThumbCopy;
	
	public ThumbnailItem(String url, ImageCache localCache, ThumbnailLoadListener listener) {
		this.url = url;
		this.imageLoader = localCache;
		this.listener = listener;
		setFocusable(false);
		getStyle().setBgTransparency(0);
		setUIID("Label");
		if(defaultThumb == null){
			try{
				defaultThumb = Image2.createImage("/default_thumb.png");
				defaultThumbCopy = Image2.createImage("/default_thumb.png");
			}catch(Throwable ex){
				ex.printStackTrace();
			}
		}
	}

	protected final Dimensions calcPreferredSize() {
		getStyle();
		return new Dimensions(200, 300);
	}

	public final void paint(CanvasGraphics g) {
		Image2 image = cachedImage;
		if (image == null) {
			image = ImageDownloader.load(url, new ThumbnailImageLoadedListener(this), imageLoader);
			if(image == null){
				image = defaultThumb;
			}
			// The default is cached too, so paint does not ask again until setCachedImage replaces
			// it or deinitialize clears it.
			cachedImage = image;
		}
		
		Style style = this.getStyle();
		g.drawImage(image, this.getX() + style.getMargin(1), this.getY()+ style.getMargin(0));
	}

	/**
	 * Dropping the image here makes the next paint request it again.
	 */
	protected final void deinitialize(){
		super.deinitialize();
		cachedImage = null;
	}

	static String getUrl(ThumbnailItem item) {
		return item.url;
	}

	static Image2 getDefaultImage(){
		return defaultThumbCopy;
	}

	static ImageCache getImageLoader(ThumbnailItem item) {
		return item.imageLoader;
	}

	static Image2 setCachedImage(ThumbnailItem item, Image2 image) {
		item.cachedImage = image;
		return image;
	}
	
	static ThumbnailLoadListener getListener(ThumbnailItem item) {
		return item.listener;
	}
}
