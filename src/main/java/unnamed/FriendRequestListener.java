package unnamed;

/**
 * FriendRequestOperation's result: the request was sent, or it failed with an error text.
 */
public interface FriendRequestListener {
    void onFriendRequestSent();

    void onFriendRequestFailed(String error);
}
