package unnamed;

final class ProfileRefreshTask
  implements Runnable
{
  private final ProfileController owner;
  
  ProfileRefreshTask(ProfileController owner)
  {
    this.owner = owner;
  }
  
  /**
   * Starts ProfileController's token refresh.
   */
  public final void run() {
    ProfileController.refreshToken(owner);
  }
}
