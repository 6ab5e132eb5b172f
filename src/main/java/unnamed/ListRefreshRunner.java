package unnamed;

final class ListRefreshRunner
  implements Runnable
{
  private final ProfileController owner;
  
  ListRefreshRunner(ProfileController owner)
  {
    this.owner = owner;
  }
  
  public final void run()
  {
    // Calls refresh, then revalidate, on the controller when run.
    owner.refresh();
    owner.revalidate();
  }
}
