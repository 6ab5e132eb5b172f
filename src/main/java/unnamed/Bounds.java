package unnamed;

/**
 * Rectangle.
 *
 */
public final class Bounds
{
	private int x, y;
	private Dimensions size;


	/**
	 * The default bounds sit at 0,0 with a default Dimensions.
	 */
	public Bounds() { this.size = new Dimensions(); }

	public Bounds(int x, int y, Dimensions size)
	{
		this.x = x;
		this.y = y;
		// The given Dimensions is shared, not copied.
		this.size = size;
	}

	public Bounds(int x, int y, int width, int height)
	{
		this.x = x;
		this.y = y;
		this.size = new Dimensions(width, height);
	}

	public Bounds(final Bounds source)
	{
		// The copy gets its own Dimensions, so resizing it leaves the source unchanged.
		this(source.x, source.y, source.size.getWidth(), source.size.getHeight());
	}


/**
 * Returns the live Dimensions, so changes to it resize these bounds.
 */
public final Dimensions getSize() { return this.size; }


public final int getX() { return this.x; }

public final int getY() { return this.y; }


public final String toString()
{ return "x = " + this.x + " y = " + this.y + " size = " + this.size; }


public final void setX(int x) { this.x = x; }

public final void setY(int y) { this.y = y; }


	/**
	 * Checks whether this bounds rectange contains a point.
	 */
	public final boolean containsPoint(int px, int py)
	{
		int x = this.x;
		int y = this.y;
		int width = this.size.getWidth();
		int height = this.size.getHeight();

		// Edges are inclusive. Example: x=0 and width=10 contain px=0 and px=10.
		if (x <= px && y <= py && x + width >= px && y + height >= py) return true;
		else return false;
	}


	/**
	 * Checks whether this bounds rectange contains the whole given rectangle.
	 */
	public final boolean contains(int px, int py, int pw, int ph)
	{
		int x = this.x;
		int y = this.y;
		int width = this.size.getWidth();
		int height = this.size.getHeight();

		// Edges are inclusive, so a rectangle equal to this one counts as contained.
		if (x <= px && y <= py && x + width >= px + pw && y + height >= py + ph) return true;
		else return false;
	}


	/**
	 * Checks whether the first given rectangle contains the whole second one.
	 */
	public static boolean containsRect(int x1, int y1, int w1, int h1, int x2, int y2, int w2, int h2)
	{
		if (x1 <= x2 && y1 <= y2 && x1 + w1 >= x2 + w2 && y1 + h1 >= y2 + h2) return true;
		else return false;
	}


	/**
	 * Checks whether this bounds rectangle intersects with the given one.
	 */
	public final boolean intersects(int px, int py, int pw, int ph)
	{
		int width = this.size.getWidth();
		int height = this.size.getHeight();

		return intersectsRect(this.x, this.y, width, height, px, py, pw, ph);
	}


	/**
	 * Checks whether 2 given rectangles intersect.
	 */
	public static boolean intersectsRect(int x1, int y1, int w1, int h1,
			int x2, int y2, int w2, int h2)
	{
		// Rectangles with zero or negative width or height never intersect.
		if (w2 <= 0 || h2 <= 0 || w1 <= 0 || h1 <= 0) return false;

		int w = w2 + x2;
		int h = h2 + y2;
		int w0 = w1 + x1;
		int h0 = h1 + y1;

		// Check whether coordinates of second rectangle are in the range of the first rectangle coordinates
		if (w >= x2 && w <= x1 || h >= y2 && h <= y1
				|| w0 >= x1 && w0 <= x2 || h0 >= y1 && h0 <= y2)
		{ return false; } else return true;
	}

}
