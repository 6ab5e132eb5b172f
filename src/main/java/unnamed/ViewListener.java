/*
 * Receives component open and close events; DeferredInvoker delivers to arrays of these.
 */
package unnamed;

public interface ViewListener {
	void onOpen(Component arg);
	void onClose(Component arg);
}
