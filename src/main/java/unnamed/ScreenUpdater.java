/*
 * Callback contract for refreshing a view and showing a text message.
 */
package unnamed;

public interface ScreenUpdater {
	void refreshView();
	void showMessage(String message);
}
