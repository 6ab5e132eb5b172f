/*
 * Capture button handler: asks the camera's viewfinder to start a capture, which does nothing
 * while one is flagged as running.
 */
package unnamed;

final class CaptureButtonListener implements ActionListener {
  private final CameraScreen screen;

  CaptureButtonListener(CameraScreen owner) {
    screen = owner;
  }

  public final void onEvent(ActionEvent response) {
    CameraScreen.getPreview(screen).startCapture();
  }
}
