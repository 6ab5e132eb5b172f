package unnamed;

/**
 * Appends one user item to the owner's loading panel when run.
 */
final class ContactAdder implements Runnable
{
   private final FriendViewItem item;
   private final FindFriendScreen owner;

   ContactAdder(FindFriendScreen owner, FriendViewItem item)
   {
      this.owner = owner;
      this.item = item;
   }

   public final void run()
   {
      FindFriendScreen.getListPanel(owner).addComponent(item);
   }
}
