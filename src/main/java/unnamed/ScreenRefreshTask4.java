package unnamed;

final class ScreenRefreshTask4 implements Runnable {
  private final AskScreen screen;

  ScreenRefreshTask4(AskScreen owner) {
    this.screen = owner;
  }

  public final void run() {
    AskScreen.refreshToken(screen);
  }
}
