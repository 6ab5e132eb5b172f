package unnamed;

final class RefreshTask8 implements Runnable {
  private final AskScreen screen;

  RefreshTask8(AskScreen screen) {
    this.screen = screen;
  }

  public final void run() {
    screen.refresh();
    screen.refreshLayout();
  }
}
