/*
 * Runnable that keeps one ProfileAnswersScreen and, when run, passes it to the static refreshToken
 * method, doing nothing else.
 */
package unnamed;

final class ProfilePhotoTokenRefreshTask
  implements Runnable
{
  private final ProfileAnswersScreen owner;
  
  ProfilePhotoTokenRefreshTask(ProfileAnswersScreen owner)
  {
    this.owner = owner;
  }
  
  /**
   * Starts ProfileAnswersScreen's token refresh.
   */
  public final void run() {
    ProfileAnswersScreen.refreshToken(owner);
  }
}
