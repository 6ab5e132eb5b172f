package unnamed;

import java.io.IOException;

/**
 * The splash screen, which paints a background color and a logo image.
 */
public final class SplashScreen extends Screen {

    private Image2 splashImage = null;

    /**
     * Construct a <code>SplashScreen</code>, loading the splash image and
     * activating the dispatcher.
     */
    public SplashScreen() {
        super("");

        try {
            // A missing or unreadable image is tolerated, and paint then shows only the
            // background.
            splashImage = Image2.createImage("/splash.png");
        } catch (IOException ex) {
        }

        Dispatcher.setActive(true);
    }

    /**
     * @see Component#paint
     */
    public final void paint(CanvasGraphics g) {

        g.setColor(14674683);
        g.fillRect(0, 0, getWidth(), getHeight());

        // The image may be missing if loading failed
        if (splashImage != null) {
            // Centres the image. For example, a 100-pixel image on a 240-pixel screen starts at
            // 70. Images larger than the screen get negative offsets.
            int x = (getWidth() - splashImage.getWidth()) / 2;
            int y = (getHeight() - splashImage.getHeight()) / 2;

            g.drawImage(splashImage, x, y);
        }
    }
}
