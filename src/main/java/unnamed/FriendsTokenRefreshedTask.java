/*
 * Posted by saveCredentials once new tokens are stored: clears fetching, then reshows the friends
 * screen.
 */
package unnamed;

final class FriendsTokenRefreshedTask
    implements Runnable
{

    private final FriendsScreen owner;

    FriendsTokenRefreshedTask(FriendsScreen owner)
    {
        this.owner = owner;
    }

    public final void run()
    {
        FriendsScreen.setFetching(owner, false);
        owner.onShow();
    }
}
