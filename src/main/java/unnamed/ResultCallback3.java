package unnamed;

public interface ResultCallback3
{
	/**
	 * Receives a graphics context together with the bounds to use.
	 */
	void onResult(CanvasGraphics graphics, Bounds bounds);
}
