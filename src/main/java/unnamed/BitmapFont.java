package unnamed;

import java.util.Hashtable;

final class BitmapFont extends TextFont {
  private Hashtable glyphCache = new Hashtable();

  private String charset;
  private int[] glyphOffsets;
  private int[] glyphAdvances;
  private Image2 glyphImage;
  private int imageWidth, glyphHeight;
  private int currentColor;

  // Cached reference to the image pixel data
  private Object pixelsRef;

  private int[] loadPixels() {
    if (pixelsRef != null) {
      int[] pixels = (int[])Dispatcher.getInstance().extractHardRef(pixelsRef);
      if (pixels != null)
        return pixels;
    }

    int[] pixels = glyphImage.getPixels();
    pixelsRef = Dispatcher.getInstance().createSoftWeakRef(pixels);
    return pixels;
  }

  public BitmapFont(Image2 image, int[] glyphOffsets, int[] glyphAdvances, String charset) {
    this.glyphOffsets   = glyphOffsets;
    this.glyphAdvances  = glyphAdvances;
    this.charset        = charset;
    this.imageWidth     = image.getWidth();
    this.glyphHeight    = image.getHeight();

    // Move the red channel into the alpha channel; the color bits are cleared
    int pixels[] = new int[imageWidth * glyphHeight];
    image.getRGB(pixels, 0, 0, 0, imageWidth, glyphHeight);
    for (int i = 0; i < pixels.length; i++) {
      pixels[i] = (pixels[i] & 0xff0000) << 8;
    }
    glyphImage = Image2.createImage(pixels, imageWidth, glyphHeight);
    pixelsRef = Dispatcher.getInstance().createSoftWeakRef(pixels);
  }

  public final int charWidth(char c) {
    int index = charset.indexOf(c);
    if (index < 0) {
      return 0;
    }
    return glyphAdvances[index];
  }

  public final int getHeight() {
    return glyphHeight;
  }


  private void updateAlpha(CanvasGraphics g) {
    int color = g.getColor();
    if (color != currentColor) {
      Integer prevColorKey = new Integer(currentColor);
      Integer colorKey = new Integer(color);

      // Store the current alpha image under the previous colour if it isn't cached yet
      if (glyphCache.get(prevColorKey) == null) {
        glyphCache.put(prevColorKey, Dispatcher.getInstance().createSoftWeakRef(glyphImage));
      }
      currentColor = color;

      // check if we already used this colour and its image is still available...
      boolean found = false;
      Object cachedRef = Dispatcher.getInstance().extractHardRef(glyphCache.get(colorKey));
      if (cachedRef != null) {
        Image2 cached = (Image2) cachedRef;
        if (cached != null) {
          glyphImage = cached;
          found = true;
          if (glyphCache.size() > 20) {
            glyphCache.remove(glyphCache.keys().nextElement());
          }
        } else {
          glyphCache.remove(colorKey);
        }
      }
      if (!found && glyphCache.size() > 20) {
        glyphCache.remove(glyphCache.keys().nextElement());
      }

      if (!found) {
        // Fix the rgb map to contain the new color with the existing transparency values
        color &= 0xffffff;
        int[] pixels = loadPixels();
        for (int i = 0; i < pixels.length; i++)
          pixels[i] = (pixels[i] & 0xff000000) | color;
        glyphImage = Image2.createImage(pixels, imageWidth, glyphHeight);
        currentColor = color;
      }    
      
    }
  }

  /**
   * Raises the alpha of all visible pixels in the image so the text
   * appears brighter
   */
  public final void brighten(byte units) {
    int[] pixels = loadPixels();
    for (int iter = 0; iter < pixels.length; iter++) {
      if (pixels[iter] >>> 24 != 0) {
        pixels[iter] = Math.min((pixels[iter] >>> 24) + 30, 0xff);
        pixels[iter] = pixels[iter] << 24 & 0xff000000;
        pixels[iter] = pixels[iter] | currentColor;
      }
    }
    glyphImage = Image2.createImage(pixels, imageWidth, glyphHeight);
  }

  final void drawChars(CanvasGraphics g,char[] data, int offset, int length,int x, int y)
  {
	  if (Dispatcher.getInstance().isBidiAlgorithm()) {
		    char[] tmpChar = null;
		    String tmpStr = null;
	    	for (int iter = 0; iter < length; iter++) {
	    		if (Dispatcher.getInstance().shouldTransform(data[iter + offset])) {
	  		      tmpStr = new String(data, offset, length);
	  		      tmpStr = Dispatcher.getInstance().transform(tmpStr);
	  		      tmpChar = tmpStr.toCharArray();
	  		      data = tmpChar;
			      length = tmpStr.length();
			      offset = 0;
	  		      break;
	  		    }
	  		  }
		  }

    updateAlpha(g);
    // save the current clipping region:
    int clipX = g.getClipX();
    int clipY = g.getClipY();
    int clipW = g.getClipWidth();
    int clipH = g.getClipHeight();
    
    // refine the clipping to ensure that a part of these chars
    // are visible:
    if (clipY > y + glyphHeight || clipY + clipH < y) {
      return;
    }

    for (int i = 0; i < length; i++) {
      char c = data[i + offset];
      int index = charset.indexOf(c);
      if (index < 0) {
        continue;

      }
      int cw = glyphAdvances[index];
      // shorten the clipping rect to the current character's position:
      g.clipRect(x, y, cw, glyphHeight);
      if (g.getClipWidth() > 0 && g.getClipHeight() > 0) {
        g.drawImage(glyphImage, x - glyphOffsets[index], y);
      }

      // advance the current x position:
      x += cw;
      // restore the clipping without this additional area:
      g.setClip(clipX, clipY, clipW, clipH);
    }
  }

  public final int charsWidth(char[] data, int offset, int length)
  {
    int result = 0;

    for (int i = 0; i < length; i++)
    {
      result += charWidth(data[i + offset]);
    }

    return result;
  }

/**
   * Measures the total character width of the given text, starting at the
   * character at index from.
   *
   * @param s the String to measure
   * @param from the index of the first character to measure
   * @param to the number of characters to measure
   * @return an integer representing the width of the given text in pixel
   */
  public final int substringWidth(String s, int from, int to)
  {
    return charsWidth(s.toCharArray(), from, to);
  }

/**
   * Measures the width in pixels needed for rendering the given String.
   *
   * @param s the string which is measured
   * @return the number of pixels the String needs when rendered
   */
  public final int stringWidth(String s)
  {
    if(s != null && s.length() != 0)
    {
      return substringWidth(s, 0, s.length());
    }

    return 0;
  }

  public final int getAscent() {
    return 0;
  }

  public final int getDescent() {
    return 0;
  }

  public final int getLeading() {
    return 0;
  }

  public final boolean equals(Object o) {
    if (o == this) {
      return true;
    }
    if (o == null || o.getClass() != getClass()) {
      return false;
    }
    BitmapFont b = (BitmapFont)o;

    // different charsets mean different fonts:
    if (!charset.equals(b.charset)) {
      return false;
    }

    // compare the glyph offsets:
    for (int i = 0; i < glyphOffsets.length; i++) {
      if (glyphOffsets[i] != b.glyphOffsets[i]) {
        return false;
      }
    }

    // charset and glyph offsets match => fonts are equal
    return true;
  }
}
