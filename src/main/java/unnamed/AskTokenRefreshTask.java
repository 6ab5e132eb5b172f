/*
 * Runnable that hands its screen to AskScreen.refreshToken when run.
 */
package unnamed;

final class AskTokenRefreshTask implements Runnable {
  private final AskScreen screen;

  AskTokenRefreshTask(AskScreen owner) {
    this.screen = owner;
  }

  public final void run() {
    AskScreen.refreshToken(screen);
  }
}
