/*
 * Posted by saveCredentials once the new tokens are stored: clears the loading flag, then shows
 * the categories screen again.
 */
package unnamed;

final class ChatCategoriesReshowTask implements Runnable {
    private final ChatCategoriesScreen screen;

    ChatCategoriesReshowTask(ChatCategoriesScreen screen) {
        this.screen = screen;
    }

    @Override
	public final void run() {
        ChatCategoriesScreen.clearLoading(this.screen, false);
        this.screen.show();
    }
}
