/*
 * Refreshes and lays out the answers screen again; queued after each photo upload result.
 */
package unnamed;

final class ProfileControllerRefreshTask
  implements Runnable
{
  private final ProfileAnswersScreen owner;
  
  ProfileControllerRefreshTask(ProfileAnswersScreen owner)
  {
    this.owner = owner;
  }
  
  public final void run()
  {
    owner.refresh();
    owner.revalidate();
  }
}
