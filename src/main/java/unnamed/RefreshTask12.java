package unnamed;

/**
 * Runnable that shows the given form when executed.
 */
final class RefreshTask12 implements Runnable {
  private final PhotoForm task;

  RefreshTask12(PhotoUploadTask uploadTask, PhotoForm form) {
    this.task = form;
  }

  public final void run() {
    task.show();
  }
}
