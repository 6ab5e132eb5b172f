/*
 * Leaves the meet-people form: clears its data, cancels pending image requests, resets its view
 * and returns to the menu. Then it frees memory and pauses for 100 ms.
 */
package unnamed;

final class MeetPeopleCloseTask implements Runnable
{
   private final MeetPeopleForm owner;

   MeetPeopleCloseTask(MeetPeopleForm owner)
   {
      this.owner = owner;
   }

   public final void run()
   {
      MeetPeopleForm.clearAllOf(owner);
      RequestManager.cancelImageRequests();
      MeetPeopleForm.resetViewOf(owner);
      MainScreen.getInstance().exitToMenu();
      System.gc();

      try
      {
         Thread.sleep(100L);
      }
      catch (InterruptedException e)
      {
         e.printStackTrace();
      }

   }
}
