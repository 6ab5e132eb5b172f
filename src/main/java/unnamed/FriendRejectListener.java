/*
 * Either the decline succeeded, or it failed with error text that may be null.
 */
package unnamed;

/** FriendRejectRequest's result. */
public interface FriendRejectListener
{
    void onFriendDeclined();

    void onFriendDeclineFailed(String error);
}
