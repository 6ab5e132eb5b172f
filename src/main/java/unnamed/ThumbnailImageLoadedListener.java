/*
 * Receives a thumbnail's loaded image, or null when loading failed, in which case the default
 * image stands in. Either way the image is stored in the loader under the item's URL and set as
 * the item's cached image, and the item's listener then gets finish.
 */
package unnamed;

final class ThumbnailImageLoadedListener implements ImageListener
{
   private final ThumbnailItem owner;

   ThumbnailImageLoadedListener(ThumbnailItem owner)
   {
      this.owner = owner;
   }

   public final void onImageLoaded(Image2 image)
   {
      if (null == image)
      {
         ThumbnailItem.getImageLoader(owner).put(ThumbnailItem.getUrl(owner), ThumbnailItem.getDefaultImage());
         ThumbnailItem.setCachedImage(owner, ThumbnailItem.getDefaultImage());
         ThumbnailItem.getListener(owner).finish();
      }
      else
      {
         ThumbnailItem.getImageLoader(owner).put(ThumbnailItem.getUrl(owner), image);
         ThumbnailItem.setCachedImage(owner, image);
         ThumbnailItem.getListener(owner).finish();
      }

   }
}
