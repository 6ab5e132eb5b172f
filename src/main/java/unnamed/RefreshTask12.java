package unnamed;

/**
 * Runnable that shows the given form when executed.
 */
final class RefreshTask12 implements Runnable {
  private final PhotoForm form;

  RefreshTask12(PhotoUploadTask uploadTask, PhotoForm form) {
    this.form = form;
  }

  public final void run() {
    form.show();
  }
}
