package unnamed;

final class CounterRenderer implements Painter
{
	// draws a red "0" at the top-left corner of the given area
	public final void paint(CanvasGraphics g, Bounds bounds) {
		// Restores the previous colour so later drawing on the shared context isn't left red.
		int prevColor = g.getColor();
		g.setColor(0xff0000);
		g.drawString("0",
				bounds.getX(), bounds.getY());
		g.setColor(prevColor);
	}

	private CounterRenderer(Dispatcher dispatcher, byte marker) {
		super();
	}

	CounterRenderer(Dispatcher dispatcher) {
		this(dispatcher, (byte) 0);
	}
}
