package unnamed;

import java.io.IOException;

public final class LoadingSpinner extends Label {
    /**
     * Shared by all spinners; the first constructor builds the frames and later ones reuse them.
     */
    private static Image2[] frames;
    private static Image2 frameImage;
    private int frameCount = 0;
    private int frameIndex = 0;
    private long frameDelay = 100;
    private long lastFrameTime = 0;

    static {
        try {
            frameImage = LazyImage.fromResource("/wait-circle.png");
        } catch (IOException e) {
            e.printStackTrace();
        }
    }
    
    public LoadingSpinner() {
        this(frameImage);
    }
    
    private LoadingSpinner(Image2 image) {
        setFocusable(false);
        
        // Eight frames 45 degrees apart, built once.
        if (frames == null) {
            // The image and its 45 degree turn, each rotated in 90 degree steps.
            Image2 image2 = image.rotate(45);
            frames = new Image2[] {
                image,
                image2,
                image.rotate(90),
                image2.rotate(90),
                image.rotate(180),
                image2.rotate(180),
                image.rotate(270),
                image2.rotate(270)
            };
        }

        getStyle().setBgColor(0);
        frameCount = frames.length;
        localizeText();

        getStyle().setPadding(4, true);
    }

    protected final void initComponent() {
        super.initComponent();
        getComponentForm().registerAnimated(this);
    }

    public final boolean animate() {
        boolean needsupdate = super.animate();

        long currentTime = System.currentTimeMillis();
        // Moves on one frame once more than frameDelay (100 ms) has passed; with 8 frames a full
        // turn takes just over 800 ms at best. The index wraps from 7 to 0.
        if (currentTime - lastFrameTime > frameDelay) {
            frameIndex = (frameIndex + 1) % frameCount;
            localizeText();
            needsupdate = true;
            lastFrameTime = currentTime;
        }

        return needsupdate;
    }
    
    /**
     * localizeText here only sets the border to the current frame; it touches no text.
     */
    private void localizeText() {
        setBorder(frames[frameIndex]);
    }
}
