/*
 * Abstract factory for images and fonts. Its getInstance returns an instance only when both class
 * lookups and the instantiation succeed; otherwise it prints a message and returns null.
 */
package unnamed;

import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Image;

public abstract class FontFactory {
    public abstract Image createImage(int width, int height, int color);

    public abstract Font createFont(int face, int style, int size);

    public static FontFactory getInstance() {
        FontFactory instance = null;

        try {
            Class.forName("com.nokia.mid.ui.DirectUtils");
            instance = (FontFactory) Class.forName("lz").newInstance();
        } catch (Exception e) {
            System.out.println("directutils class not available");
        }

        return instance;
    }
}
