/*
 * Updates a MeetPeopleForm after a page of results is shown. The previous-page control comes back
 * only past page 1, and the next-page control as the existing comment says. Then the spinner
 * leaves the form's container, clearLoading is called with false and the form is revalidated.
 */
package unnamed;

final class MeetPeopleResultsShownTask implements Runnable
{
   private final String hasMore;
   private final MeetPeopleForm owner;

   MeetPeopleResultsShownTask(MeetPeopleForm owner, String hasMore)
   {
      this.owner = owner;
      this.hasMore = hasMore;
   }

   public final void run()
   {
      // Removing both controls first lets the conditions below decide afresh which ones this page
      // shows.
      MeetPeopleForm.getPrevPagePanel(owner).removeComponent(MeetPeopleForm.getShowMorePrev(owner));
      MeetPeopleForm.getNextPagePanel(owner).removeComponent(MeetPeopleForm.getShowMoreNext(owner));
      if (MeetPeopleForm.getPageIndex(owner) > 1)
         MeetPeopleForm.getPrevPagePanel(owner).addComponent("Center", MeetPeopleForm.getShowMorePrev(owner));

      // hasMore must not be null. Only the exact string "1" brings back the next-page control.
      if (hasMore.equals("1"))
         MeetPeopleForm.getNextPagePanel(owner).addComponent("Center", MeetPeopleForm.getShowMoreNext(owner));

      owner.container.removeComponent(MeetPeopleForm.getSpinner(owner));
      MeetPeopleForm.clearLoading(owner, false);
      owner.revalidate();
   }
}
