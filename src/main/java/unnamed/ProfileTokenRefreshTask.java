package unnamed;

final class ProfileTokenRefreshTask
  implements Runnable
{
  private final ProfileAnswersScreen owner;
  
  ProfileTokenRefreshTask(ProfileAnswersScreen owner)
  {
    this.owner = owner;
  }
  
  /**
   * Starts ProfileAnswersScreen's token refresh (refreshToken) when run.
   */
  public final void run()
  {
    ProfileAnswersScreen.refreshToken(this.owner);
  }
}
