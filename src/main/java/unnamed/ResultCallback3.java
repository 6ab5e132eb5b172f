package unnamed;

public interface ResultCallback3
{
	/**
	 * Paints into the graphics context within the bounds.
	 */
	void paint(CanvasGraphics graphics, Bounds bounds);
}
