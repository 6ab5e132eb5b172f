package unnamed;

final class ContactLayoutUpdater implements Runnable
{
   private final String name;
   private final FindFriendScreen owner;

   ContactLayoutUpdater(FindFriendScreen owner, String name)
   {
      this.owner = owner;
      this.name = name;
   }

   /**
    * Both "show more" controls are removed first, so they are re-added at most once.
    */
   public final void run()
   {
      FindFriendScreen.getResultsPanel(owner).removeComponent(FindFriendScreen.getShowMoreNicks(owner));
      FindFriendScreen.getMoreResultsPanel(owner).removeComponent(FindFriendScreen.getShowMoreFriends(owner));
      // The nicks control returns only after page 1. The friends control returns only when name is
      // exactly "1", so name must not be null.
      if (FindFriendScreen.getPage(owner) > 1)
         FindFriendScreen.getResultsPanel(owner).addComponent("Center", FindFriendScreen.getShowMoreNicks(owner));

      if (name.equals("1"))
         FindFriendScreen.getMoreResultsPanel(owner).addComponent("Center", FindFriendScreen.getShowMoreFriends(owner));

      FindFriendScreen.getShowMoreFriends(owner).repaint();
      FindFriendScreen.getShowMoreNicks(owner).repaint();
      FindFriendScreen.getResultsPanel(owner).revalidate();
      FindFriendScreen.getMoreResultsPanel(owner).revalidate();
      owner.revalidate();
      // Both busy states are cleared and the results list is dropped before the final revalidate,
      // so the last layout reflects the new state.
      FindFriendScreen.clearLoading(owner, false);
      FindFriendScreen.getContentPanel(owner).removeComponent(owner.placeholderPanel);
      FindFriendScreen.getResultsPanel(owner).revalidate();
      FindFriendScreen.getMoreResultsPanel(owner).revalidate();
      FindFriendScreen.clearSearching(owner, false);
      owner.revalidate();
   }
}
