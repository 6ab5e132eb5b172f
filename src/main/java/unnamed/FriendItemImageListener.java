/*
 * Fits a loaded thumbnail to the size of the default icon and hands it back to the owning
 * ThumbnailImage. A null load uses the shared icon instead. In both cases the image is stored in
 * the image loader under the owner's URL, set on the owner, and then finish is called on the
 * owner's owner.
 */
package unnamed;

final class FriendItemImageListener implements ImageListener {
	
	private final ThumbnailImage owner;

	FriendItemImageListener(ThumbnailImage owner) {
		this.owner = owner;
	}

	public void onImageLoaded(Image2 image) {
		if (image == null) {
			ThumbnailImage.getImageLoader(owner).put(ThumbnailImage.getUrl(owner), ThumbnailImage.getSharedIcon());
			ThumbnailImage.setImage(owner, ThumbnailImage.getSharedIcon());
			ThumbnailImage.getOwner(owner).finish();
		} else {
			// The target size is read from the default icon on every call, and both sides must be
			// positive or the method throws.
			int targetWidth = ThumbnailImage.getDefaultIcon().getWidth();
			int targetHeight = ThumbnailImage.getDefaultIcon().getHeight();
			if (image == null || targetWidth <= 0 || targetHeight <= 0) {
				throw new IllegalArgumentException(
						"Cannot scale image with the provided arguments.");
			}
			Image2 result;
			// Larger on both sides means a direct scale. Otherwise the ratios, compared cross-multiplied,
			// choose a side: 30x60 into 48x48 has the smaller width ratio, so it scales to width.
			if (image.getWidth() > targetWidth && image.getHeight() > targetHeight) {
				result = image.scaled(targetWidth, targetHeight);
			} else if (image.getWidth() * targetHeight < image.getHeight() * targetWidth) {
				result = image.scaleToWidth(targetWidth);
			} else {
				result = image.scaleToHeight(targetHeight);
			}
			// The scaled image is cropped around its centre. A 48x96 result with a 48x48 target
			// gives x=0 and y=24, so the middle 48 rows are kept.
			int x = (result.getWidth() - targetWidth) / 2;
			int y = (result.getHeight() - targetHeight) / 2;
			Image2 finalImage = result.subImage(x, y, targetWidth, targetHeight, true);
			ThumbnailImage.getImageLoader(owner).put(ThumbnailImage.getUrl(owner), finalImage);
			ThumbnailImage.setImage(owner, finalImage);
			ThumbnailImage.getOwner(owner).finish();
		}
	}
}
