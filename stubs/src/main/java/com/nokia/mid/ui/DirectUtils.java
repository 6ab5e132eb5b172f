/*
 * Stand-in for the Nokia UI API class com.nokia.mid.ui.DirectUtils, which MicroEmulator lacks.
 * Only createImage(int, int, int) is called (XmppStream.blendImages); FontFactory only checks that the
 * class exists.
 */
package com.nokia.mid.ui;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public class DirectUtils {

    /** A mutable image of the given size filled with the colour (its alpha is dropped here). */
    public static Image createImage(int width, int height, int argb) {
        Image image = Image.createImage(width, height);
        Graphics g = image.getGraphics();
        g.setColor(argb & 0xFFFFFF);
        g.fillRect(0, 0, width, height);
        return image;
    }
}
