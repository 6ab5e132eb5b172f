package unnamed;

final class CancelActionHandler implements ActionListener {
  private final CameraScreen screen;

  CancelActionHandler(CameraScreen owner) {
    screen = owner;
  }

  public final void onEvent(ActionEvent response) {
    CameraScreen.getPreview(screen).startCapture();
  }
}
