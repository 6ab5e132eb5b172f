package unnamed;

final class FormRefreshRunner
  implements Runnable
{
  private final ProfileController owner;
  
  FormRefreshRunner(ProfileController owner)
  {
    this.owner = owner;
  }
  
  /**
   * Calls refresh, then revalidate, on the controller when run.
   */
  public final void run()
  {
    owner.refresh();
    owner.revalidate();
  }
}
