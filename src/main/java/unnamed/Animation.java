/*
 * Contract for something drawn on each presence that reports whether it's active.
 */
package unnamed;

public interface Animation {
	public abstract void onPresence(CanvasGraphics graphics);

	public abstract boolean isActive();

}
