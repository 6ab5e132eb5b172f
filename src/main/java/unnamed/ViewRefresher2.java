package unnamed;

/**
 * Invalidates and then revalidates the owner's layout.
 */
final class ViewRefresher2 implements Runnable
{
   private final FindFriendScreen owner;

   ViewRefresher2(FindFriendScreen owner)
   {
      this.owner = owner;
   }

   public final void run()
   {
      owner.revalidate();
      owner.revalidate();
   }
}
