package unnamed;

final class ImageRefreshTask
  implements Runnable
{
  private final ProfileController owner;
  
  ImageRefreshTask(ProfileController owner)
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
