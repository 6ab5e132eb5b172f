/*
 * Redraws the AskScreen and lays it out again when run.
 */
package unnamed;

final class AskRelayoutTask implements Runnable {
  private final AskScreen screen;

  AskRelayoutTask(AskScreen screen) {
    this.screen = screen;
  }

  public final void run() {
    screen.refresh();
    screen.refreshLayout();
  }
}
