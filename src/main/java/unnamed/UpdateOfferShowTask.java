/*
 * Runnable that shows the given UpdateScreen when run.
 */
package unnamed;

final class UpdateOfferShowTask
  implements Runnable
{
  private final UpdateScreen screen;
  
  UpdateOfferShowTask(UpdateCheckForm form, UpdateScreen screen)
  {
    this.screen = screen;
  }
  
  public final void run() {
    screen.show();
  }
}
