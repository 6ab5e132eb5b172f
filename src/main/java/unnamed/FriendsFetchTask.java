package unnamed;

/**
 * Deferred action that starts the friends fetch for the given screen.
 */
final class FriendsFetchTask implements Runnable {

    private final FriendsScreen target;

    FriendsFetchTask(FriendsScreen target) {
        this.target = target;
    }

    public void run() {
        FriendsScreen.refreshToken(target);
    }
}
