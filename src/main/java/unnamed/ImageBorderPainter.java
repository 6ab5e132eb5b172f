package unnamed;

import java.util.Hashtable;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

/**
 * Singleton that redraws frame images, or an image stored in a table, over a solid colour using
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
   * For each frame: fill a colour layer, draw the matching border image as a mask, blend the two,
   * draw the frame's own pixels on top, then replace the frame.
   */
  public final void applyBorderMask(ImageFrame image, int color, Image2[] border)
  {
    // With no factory, all three methods return without changing anything.
    if (this.imageFactory == null) {
      return;
    }
    // A null or empty border prints a message and leaves every frame unchanged.
    if ((border == null) || (border.length == 0)) {
      System.out.println("border mask null or length zero");
      return;
    }
  
    int length = image.images.length;
    for (int i = 0; i < length; i++)
    {
      Image target = this.imageFactory.createImage(image.images[i].getWidth(), image.images[i].getHeight(), 0);
      Graphics targetG = target.getGraphics();
      targetG.setColor(color);
      targetG.fillRect(0, 0, target.getWidth(), target.getHeight());
    
      Image mask = this.imageFactory.createImage(image.images[i].getWidth(), image.images[i].getHeight(), 0);
      Graphics maskG = mask.getGraphics();
    
      // border needs at least as many entries as image.images, otherwise indexing throws
      // ArrayIndexOutOfBoundsException.
      int maskWidth = border[i].getWidth();
    
      int maskHeight = border[i].getHeight();
    
      int[] pixels = border[i].getPixels();
      maskG.drawRGB(pixels, 0, maskWidth, 0, 0, maskWidth, maskHeight, true);
    
      Image temp = XmppStream.blendImages(target, mask);
      Graphics g = temp.getGraphics();
      g.drawRGB(image.images[i].getPixels(), 0, image.images[i].getWidth(), 0, 0, image.images[i].getWidth(), image.images[i].getHeight(), true);
      image.images[i] = Image2.createImage(temp);
    }
  }
  
  /**
   * Like applyBorderMask, but each frame is its own mask and nothing is drawn over the blend. A
   * null image is ignored.
   */
  public final void applyBorder(ImageFrame image, int color)
  {
    if (this.imageFactory == null) {
      return;
    }
    if (image == null) {
      return;
    }
    int size = image.images.length;
    for (int i = 0; i < size; i++)
    {
      Image target = this.imageFactory.createImage(image.images[i].getWidth(), image.images[i].getHeight(), 0);
      Graphics targetG = target.getGraphics();
      targetG.setColor(color);
      targetG.fillRect(0, 0, target.getWidth(), target.getHeight());
    
      Image mask = this.imageFactory.createImage(image.images[i].getWidth(), image.images[i].getHeight(), 0);
      Graphics maskG = mask.getGraphics();
    
      maskG.drawRGB(image.images[i].getPixels(), 0, image.images[i].getWidth(), 0, 0, image.images[i].getWidth(), image.images[i].getHeight(), true);
    
      Image temp = XmppStream.blendImages(target, mask);
      image.images[i] = Image2.createImage(temp);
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
