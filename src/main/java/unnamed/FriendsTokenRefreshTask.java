/*
 * Runnable that, when run, hands its FriendsScreen to FriendsScreen.refreshToken so that screen's
 * token gets refreshed.
 */
package unnamed;

final class FriendsTokenRefreshTask implements Runnable {

    private final FriendsScreen target;

    FriendsTokenRefreshTask(FriendsScreen target) {
        this.target = target;
    }

    public void run() {
        FriendsScreen.refreshToken(target);
    }
}
