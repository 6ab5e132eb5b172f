/*
 * Runnable that shows the given photo form; the preview task passed in is not kept.
 */
package unnamed;

final class AskPhotoFormShowTask implements Runnable {
  private final PhotoForm form;

  AskPhotoFormShowTask(AskPhotoPreviewTask uploadTask, PhotoForm form) {
    this.form = form;
  }

  public final void run() {
    form.show();
  }
}
