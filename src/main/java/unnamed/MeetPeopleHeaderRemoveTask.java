/*
 * Takes the meet-people form's loading spinner off its container.
 */
package unnamed;

final class MeetPeopleHeaderRemoveTask implements Runnable
{
   private final MeetPeopleForm owner;

   MeetPeopleHeaderRemoveTask(MeetPeopleForm owner)
   {
      this.owner = owner;
   }

   public final void run()
   {
      owner.container.removeComponent(MeetPeopleForm.getSpinner(owner));
   }
}
