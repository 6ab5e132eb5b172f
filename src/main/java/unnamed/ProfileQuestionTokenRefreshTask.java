/*
 * Runnable holding one ProfileAnswersScreen and, when run, handing it to the static
 * ProfileAnswersScreen.refreshToken; it holds no other state.
 */
package unnamed;

final class ProfileQuestionTokenRefreshTask
  implements Runnable
{
  private final ProfileAnswersScreen owner;
  
  ProfileQuestionTokenRefreshTask(ProfileAnswersScreen owner)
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
