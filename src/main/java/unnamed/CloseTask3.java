package unnamed;

final class CloseTask3
  implements Runnable
{
  private final UpdateScreen screen;
  
  /**
   * The form argument is not kept; running shows the update screen.
   */
  CloseTask3(UpdateCheckForm form, UpdateScreen screen)
  {
    this.screen = screen;
  }
  
  public final void run() {
    screen.show();
  }
}
