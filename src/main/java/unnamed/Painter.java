package unnamed;

public interface Painter
{
	/**
	 * Paints into the graphics context within the bounds.
	 */
	void paint(CanvasGraphics graphics, Bounds bounds);
}
