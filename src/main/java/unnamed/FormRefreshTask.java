package unnamed;

final class FormRefreshTask
  implements Runnable
{
  private final ProfileController owner;
  
  FormRefreshTask(ProfileController owner)
  {
    this.owner = owner;
  }
  
  /**
   * Hands ProfileController.startRefresh to whatever runs this task.
   */
  public final void run()
  {
    ProfileController.refreshToken(this.owner);
  }
}
