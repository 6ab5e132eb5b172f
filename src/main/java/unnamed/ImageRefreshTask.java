package unnamed;

final class ImageRefreshTask
  implements Runnable
{
  private final ProfileAnswersScreen owner;
  
  ImageRefreshTask(ProfileAnswersScreen owner)
  {
    this.owner = owner;
  }
  
  /**
   * Starts ProfileAnswersScreen.refreshToken on whatever runs this task.
   */
  public final void run() {
    ProfileAnswersScreen.refreshToken(owner);
  }
}
