/*
 * Adds one PeopleGridItem to the grid of the owning MeetPeopleForm when run, so the add can be
 * posted as a task.
 */
package unnamed;

final class PeopleGridAddTask implements Runnable
{
   private final PeopleGridItem item;
   private final MeetPeopleForm owner;

   PeopleGridAddTask(MeetPeopleForm owner, PeopleGridItem item)
   {
      this.owner = owner;
      this.item = item;
   }

   public final void run()
   {
      MeetPeopleForm.getGrid(owner).addComponent(item);
   }
}
