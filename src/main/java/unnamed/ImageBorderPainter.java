package unnamed;

import java.util.Hashtable;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

/**
 * Singleton that redraws the images of a border, or an image stored in a table, over a solid colour using
 * images made by FontFactory.
 */
public final class ImageBorderPainter
{
  private static ImageBorderPainter instance;
  private FontFactory imageFactory;
  
  private ImageBorderPainter()
  {
    this.imageFactory = FontFactory.getInstance();
  }
  
  /**
   * Created on first use.
   */
  public static ImageBorderPainter getInstance()
  {
    if (instance == null) {
      instance = new ImageBorderPainter();
    }
    return instance;
  }
  

  /**
   * For each image of the border: fill a colour layer, draw the matching mask image, blend the
   * two, draw the border image's own pixels on top, then replace that image.
   */
  public final void applyBorderMask(ComponentBorder border, int color, Image2[] masks)
  {
    // With no factory, all three methods return without changing anything.
    if (this.imageFactory == null) {
      return;
    }
    // A null or empty masks array prints a message and leaves every image unchanged.
    if ((masks == null) || (masks.length == 0)) {
      System.out.println("border mask null or length zero");
      return;
    }
  
    int length = border.images.length;
    for (int i = 0; i < length; i++)
    {
      Image target = this.imageFactory.createImage(border.images[i].getWidth(), border.images[i].getHeight(), 0);
      Graphics targetG = target.getGraphics();
      targetG.setColor(color);
      targetG.fillRect(0, 0, target.getWidth(), target.getHeight());
    
      Image mask = this.imageFactory.createImage(border.images[i].getWidth(), border.images[i].getHeight(), 0);
      Graphics maskG = mask.getGraphics();
    
      // masks needs at least as many entries as border.images, otherwise indexing throws
      // ArrayIndexOutOfBoundsException.
      int maskWidth = masks[i].getWidth();
    
      int maskHeight = masks[i].getHeight();
    
      int[] pixels = masks[i].getPixels();
      maskG.drawRGB(pixels, 0, maskWidth, 0, 0, maskWidth, maskHeight, true);
    
      Image temp = XmppStream.blendImages(target, mask);
      Graphics g = temp.getGraphics();
      g.drawRGB(border.images[i].getPixels(), 0, border.images[i].getWidth(), 0, 0, border.images[i].getWidth(), border.images[i].getHeight(), true);
      border.images[i] = Image2.createImage(temp);
    }
  }
  
  /**
   * Like applyBorderMask, but each image is its own mask and nothing is drawn over the blend. A
   * null border is ignored.
   */
  public final void applyBorder(ComponentBorder border, int color)
  {
    if (this.imageFactory == null) {
      return;
    }
    if (border == null) {
      return;
    }
    int size = border.images.length;
    for (int i = 0; i < size; i++)
    {
      Image target = this.imageFactory.createImage(border.images[i].getWidth(), border.images[i].getHeight(), 0);
      Graphics targetG = target.getGraphics();
      targetG.setColor(color);
      targetG.fillRect(0, 0, target.getWidth(), target.getHeight());
    
      Image mask = this.imageFactory.createImage(border.images[i].getWidth(), border.images[i].getHeight(), 0);
      Graphics maskG = mask.getGraphics();
    
      maskG.drawRGB(border.images[i].getPixels(), 0, border.images[i].getWidth(), 0, 0, border.images[i].getWidth(), border.images[i].getHeight(), true);
    
      Image temp = XmppStream.blendImages(target, mask);
      border.images[i] = Image2.createImage(temp);
    }
  }
  
  /**
   * Replaces the table entry with the same-sized image drawn over a colour fill. A value that is
   * not an Image2 raises IllegalArgumentException; a missing key throws NullPointerException at
   * getWidth.
   */
  public final void applyBorderToImage(Hashtable table, String key, int color)
  {
    if (this.imageFactory == null) {
      return;
    }
    Image2 image;
    try
    {
      image = (Image2)table.get(key);
    } catch (ClassCastException ex) {
      throw new IllegalArgumentException(
        key + 
        " is not LWUIT Image.");
    }
  
    int width = image.getWidth();
    int height = image.getHeight();
    int[] pixels = image.getPixels();
  
    Image target = 
      this.imageFactory.createImage(width, height, 0);
    Graphics targetG = target.getGraphics();
    targetG.setColor(color);
    targetG.fillRect(0, 0, target.getWidth(), target.getHeight());
    // drawRGB is called with processAlpha true, so transparent pixels let the fill colour show
    // through.
    targetG.drawRGB(pixels, 0, width, 0, 0, width, height, true);
  
    image = Image2.createImage(target);
  
    table.put(key, image);
  }
}
