/*
 * Updates a FindFriendScreen after a page of results has been shown, working through the screen's
 * static accessors. Both page controls are first taken out of their panels and then put back only
 * where the conditions below hold, so a control left over from the previous page disappears unless
 * it still applies. The panels and the screen are then repainted and revalidated, clearLoading and
 * clearSearching are called with false, and the spinner is removed from the content panel.
 */
package unnamed;

final class FindFriendResultsShownTask implements Runnable
{
   private final String hasMore;
   private final FindFriendScreen owner;

   FindFriendResultsShownTask(FindFriendScreen owner, String hasMore)
   {
      this.owner = owner;
      this.hasMore = hasMore;
   }

   public final void run()
   {
      FindFriendScreen.getPrevPagePanel(owner).removeComponent(FindFriendScreen.getPrevShowMoreButton(owner));
      FindFriendScreen.getNextPagePanel(owner).removeComponent(FindFriendScreen.getNextShowMoreButton(owner));
      // The nicks control returns only after page 1. The friends control returns only when hasMore is
      // exactly "1", so hasMore must not be null.
      if (FindFriendScreen.getPage(owner) > 1)
         FindFriendScreen.getPrevPagePanel(owner).addComponent("Center", FindFriendScreen.getPrevShowMoreButton(owner));

      if (hasMore.equals("1"))
         FindFriendScreen.getNextPagePanel(owner).addComponent("Center", FindFriendScreen.getNextShowMoreButton(owner));

      FindFriendScreen.getNextShowMoreButton(owner).repaint();
      FindFriendScreen.getPrevShowMoreButton(owner).repaint();
      FindFriendScreen.getPrevPagePanel(owner).revalidate();
      FindFriendScreen.getNextPagePanel(owner).revalidate();
      owner.revalidate();
      FindFriendScreen.clearLoading(owner, false);
      FindFriendScreen.getContentPanel(owner).removeComponent(owner.spinner);
      FindFriendScreen.getPrevPagePanel(owner).revalidate();
      FindFriendScreen.getNextPagePanel(owner).revalidate();
      FindFriendScreen.clearSearching(owner, false);
      owner.revalidate();
   }
}
