package unnamed;

final class ReloadTask4 implements Runnable {
  private final AskScreen screen;

  ReloadTask4(AskScreen owner) {
    screen = owner;
  }

  public final void run() {
    screen.refresh();
    screen.refreshLayout();
  }
}
