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
   * Starts ProfileController.refreshToken on whatever runs this task.
   */
  public final void run() {
    ProfileController.refreshToken(owner);
  }
}
