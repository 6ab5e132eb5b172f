/*
 * Posted by onContacts when the friend list is null: removes the spinner, clears the loading flag
 * and shows a network error on the parent screen.
 */
package unnamed;

final class FriendPickerLoadFailedTask implements Runnable {
    private final FriendPickerScreen screen;

    FriendPickerLoadFailedTask(FriendPickerScreen screen) {
        this.screen = screen;
    }

    public final void run() {
        this.screen.container.removeComponent(FriendPickerScreen.getSpinner(this.screen));
        FriendPickerScreen.clearLoading(this.screen, false);
        MessageScreen.showNetworkError(this.screen.parentScreen);
    }
}
