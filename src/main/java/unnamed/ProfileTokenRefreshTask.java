package unnamed;

final class ProfileTokenRefreshTask
  implements Runnable
{
  private final ProfileController owner;
  
  ProfileTokenRefreshTask(ProfileController owner)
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
