/*
 * When run, appends one friend item to the find friend screen's list panel.
 */
package unnamed;

final class FindFriendItemAddTask implements Runnable
{
   private final FriendViewItem item;
   private final FindFriendScreen owner;

   FindFriendItemAddTask(FindFriendScreen owner, FriendViewItem item)
   {
      this.owner = owner;
      this.item = item;
   }

   public final void run()
   {
      FindFriendScreen.getListPanel(owner).addComponent(item);
   }
}
