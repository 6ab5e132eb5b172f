/*
 * Callback contract that receives a chosen menu item together with an integer.
 */
package unnamed;

public interface ItemActionListener {
	public abstract void onAction(MenuItem item, int i);
}
