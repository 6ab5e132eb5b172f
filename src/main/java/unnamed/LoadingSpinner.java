/*
 * Shows a spinning wait indicator as a non-focusable label. Its border is one of eight rotated
 * copies of a bundled image, stepped forward from the form's animation loop. The image is loaded
 * once in a static block, and the first instance builds the frames array that every later instance
 * shares. initComponent registers the label with its form so that animate is called repeatedly.
 */
package unnamed;

import java.io.IOException;

public final class LoadingSpinner extends Label {
    private static Image2[] frames;
    private static Image2 spinnerImage;
    private int frameCount = 0;
    private int frameIndex = 0;
    /**
     * A frame stays for more than this many milliseconds, so the eight frames cycle in a little
     * over 0.8 seconds.
     */
    private long frameDelay = 100;
    private long lastFrameTime = 0;

    static {
        try {
            // If loading fails, the exception is printed and spinnerImage stays null.
            spinnerImage = LazyImage.fromResource("/wait-circle.png");
        } catch (IOException e) {
            e.printStackTrace();
        }
    }
    
    public LoadingSpinner() {
        this(spinnerImage);
    }
    
    private LoadingSpinner(Image2 image) {
        setFocusable(false);
        
        if (frames == null) {
            // The image and its 45 degree turn, each rotated in 90 degree steps.
            Image2 turned = image.rotate(45);
            frames = new Image2[] {
                image,
                turned,
                image.rotate(90),
                turned.rotate(90),
                image.rotate(180),
                turned.rotate(180),
                image.rotate(270),
                turned.rotate(270)
            };
        }

        getStyle().setBgColor(0);
        frameCount = frames.length;
        showFrame();

        getStyle().setPadding(4, true);
    }

    protected final void initComponent() {
        super.initComponent();
        getComponentForm().registerAnimated(this);
    }

    public final boolean animate() {
        boolean needsRepaint = super.animate();

        long currentTime = System.currentTimeMillis();
        // lastFrameTime starts at 0, so the first call always advances the frame.
        if (currentTime - lastFrameTime > frameDelay) {
            // The index wraps after the last frame, so frame 7 goes back to 0.
            frameIndex = (frameIndex + 1) % frameCount;
            showFrame();
            needsRepaint = true;
            lastFrameTime = currentTime;
        }

        return needsRepaint;
    }
    
    /**
     * Sets the border to the current frame; it touches no text.
     */
    private void showFrame() {
        setBorder(frames[frameIndex]);
    }
}
