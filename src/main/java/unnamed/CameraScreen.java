package unnamed;

/**
 * The camera: the viewfinder (CameraViewfinder) with a capture button on its right. Fire or the
 * button takes the photo, which goes back to the screen that asked for it (CapturedPhotoTask);
 * Back returns there without a photo (CameraBackTask).
 */
public final class CameraScreen extends MessageScreen {

    MessageScreen parentScreen;
    CameraViewfinder cameraPreview;
    private final Button captureButton;
    private final LoadingSpinner spinner;
    private boolean previewStarted;
    private boolean loading;

    public CameraScreen(MessageScreen parent, BackCommandListener backListener) {
        super("Camera", backListener);
        this.parentScreen = parent;
        setLayout(new BorderLayout());
        setScrollable(false);
        container = new Container(new BorderLayout());
        cameraPreview = new CameraViewfinder(this);
        captureButton = new Button("Capture");
        captureButton.addActionListener(new CaptureButtonListener(this));
        spinner = new LoadingSpinner();
        spinner.setVisible(false);
        Container buttons = new Container(new BoxLayoutManager(2));
        buttons.addComponent(captureButton);
        buttons.addComponent(spinner);
        container.addComponent("Center", cameraPreview);
        container.addComponent("East", buttons);
        addComponent("Center", container);
        applyStyle();
        getStyle().setBgPainter(new WhiteFillPainter(this));
        addCommand(backItem);
        setBackCommand(backItem);
    }

    /**
     * The viewfinder starts once the screen is current, when the display size is known.
     */
    protected void onShowCompleted() {
        super.onShowCompleted();
        if (!previewStarted) {
            previewStarted = true;
            cameraPreview.onShow();
            container.revalidate();
        }
    }

    public void keyPressed(int keyCode) {
        if (Dispatcher.getInstance().getGameAction(keyCode) == javax.microedition.lcdui.Canvas.FIRE) {
            Dispatcher.getInstance().callSerially(new CaptureStartTask(this));
        } else {
            super.keyPressed(keyCode);
        }
    }

    public void onEvent(ActionEvent evt) {
        if (evt.getMenuItem() == backItem) {
            Dispatcher.getInstance().callSerially(new CameraBackTask(this));
        } else {
            super.onEvent(evt);
        }
    }

    /**
     * The width of the button column right of the viewfinder.
     */
    int getButtonWidth() {
        return captureButton.getPreferredW();
    }

    void setLoading(boolean b) {
        loading = b;
        captureButton.setVisible(!b);
        spinner.setVisible(b);
        container.revalidate();
    }

    /**
     * Runs on the capture thread; the photo is handed on on the EDT.
     */
    void setSnapshot(byte[] bytes) {
        Dispatcher.getInstance().callSerially(new CapturedPhotoTask(this, bytes));
    }

    /**
     * Stops the viewfinder when leaving without a photo; a capture closes it itself.
     */
    void onRetry() {
        if (previewStarted && !loading) {
            cameraPreview.onHide();
        }
    }

    static CameraViewfinder getPreview(CameraScreen screen) {
        return screen.cameraPreview;
    }
}
