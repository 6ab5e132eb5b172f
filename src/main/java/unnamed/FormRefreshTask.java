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
   * Starts ProfileController's token refresh (refreshToken) when run.
   */
  public final void run()
  {
    ProfileController.refreshToken(this.owner);
  }
}
