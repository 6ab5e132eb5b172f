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
   * Hands ProfileController.startRefresh to whatever runs this task.
   */
  public final void run() {
    ProfileController.refreshToken(owner);
  }
}
