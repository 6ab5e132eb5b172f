/*
 * Runnable that shows the preview photo form built by RegisterPhotoPreviewTask.
 */
package unnamed;

final class RegisterPhotoFormShowTask
  implements Runnable
{
  private final PhotoForm form;
  
  RegisterPhotoFormShowTask(RegisterPhotoPreviewTask task, PhotoForm form)
  {
    this.form = form;
  }
  
  public final void run() {
    form.show();
  }
}
