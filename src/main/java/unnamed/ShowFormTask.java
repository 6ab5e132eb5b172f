package unnamed;

final class ShowFormTask
  implements Runnable
{
  private final PhotoForm form;
  
  /**
   * The task argument is not kept; running only shows the form.
   */
  ShowFormTask(PhotoPreviewTask2 task, PhotoForm form)
  {
    this.form = form;
  }
  
  public final void run() {
    form.show();
  }
}
