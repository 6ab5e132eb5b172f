/*
 * Runnable that asks the page to refresh its token through PrivateChatsPage.refreshToken.
 */
package unnamed;

final class PrivateChatsTokenTask implements Runnable {

    PrivateChatsTokenTask(PrivateChatsPage owner) {
        screen = owner;
    }

    public final void run() {
        PrivateChatsPage.refreshToken(screen);
    }

    private final PrivateChatsPage screen;
}
