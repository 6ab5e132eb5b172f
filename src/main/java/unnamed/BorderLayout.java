package unnamed;

/**
 * A border layout lays out a container, arranging and resizing its components to fit in five regions: north, 
 * <br>south, east, west, and center. Each region may contain no more than 
 * <br>one component.
 * 
 */
public final class BorderLayout extends Layout
{
	private Component north;
	private Component south;
	private Component center;
	private Component west;
	private Component east;
	/**
	 * 1 centres the center component within its region, 2 centres it against the whole container
	 * where room allows, and any other value stretches it to fill the region.
	 */
	private int alignment;

	public final void addLayoutComponent(Object constraints,
			Component component, Container container) 
	{
		Component c = null;
		// The constraint must be one of the five region names; null or any other value throws
		// IllegalArgumentException.
		if (constraints == null) 
		{
			throw new IllegalArgumentException(
					"Cannot add component to BorderLayout Container without constraint parameter");
		}

		if ("Center".equals(constraints)) 
		{
			c = this.center;
			this.center = component;
		} 
		else if ("North".equals(constraints)) 
		{
			c = this.north;
			this.north = component;
		} 
		else if ("South".equals(constraints)) 
		{
			c = this.south;
			this.south = component;
		} 
		else if ("East".equals(constraints)) 
		{
			c = this.east;
			this.east = component;
		} 
		else if ("West".equals(constraints)) 
		{
			c = this.west;
			this.west = component;
		} 
		else 
		{
			throw new IllegalArgumentException(
					"cannot add to layout: unknown constraint: "
							+ constraints);
		}
		// Each region holds one component, so a replaced occupant is removed from the container.
		// Adding the same component again leaves it in place.
		if (c != null && c != component) 
			container.removeComponent(c);	
	}

	/**
	 * {@inheritDoc}
	 */
	public void removeLayoutComponent(Component comp) 
	{
		// Only the first matching region is cleared, and a component in no region is ignored.
		if (comp == this.center) 
			this.center = null;
		else if (comp == this.north) 
			this.north = null;
		else if (comp == this.south) 
			this.south = null;
		else if (comp == this.east) 
			this.east = null;
		else if (comp == this.west) 
			this.west = null;	
	}
	/**
	 * {@inheritDoc}
	 */
	public Object getConstraints(Component comp) 
	{
		// This returns null for a component that is in no region.
		if (comp == this.center) 
			return "Center";
		else if (comp == this.north) 
			return "North";
		else if (comp == this.south) 
			return "South";
		else if (comp == this.east) 
			return "East";
		else if (comp == this.west) 
			return "West";
		else 
			return null;	
	}
	/**
	 * {@inheritDoc}
	 */
	public void layoutContainer(Container c) 
	{
		// North and south shrink the vertical span between top and bottom; east and west shrink the
		// horizontal span between left and right.
		Style parentStyle = c.getStyle();
		int top = parentStyle.getPadding(false, 0);
		int bottom = c.getLayoutHeight() - c.getBottomGap() - parentStyle.getPadding(false, 2);
		int left = parentStyle.getPadding(c.isRTL(), 1);
		int right = c.getLayoutWidth() - c.getSideGap() -parentStyle.getPadding(c.isRTL(), 3);
		int availableWidth = c.getWidth();
		int availableHeight = c.getHeight();

		boolean rtl = c.isRTL();
		if (rtl) 
			left += c.getSideGap();

		Component e = getEast();
		Component w = getWest();
		Component s = getSouth();
		Component n = getNorth();
		Component ce = getCenter();

		Component cmp;
		// North and south are placed first and take the full width. East and west then get only
		// the height left between them, and center gets whatever remains.
		if (n != null) 
		{
			cmp = n;
			layoutHorizontal(c, cmp, right, left, availableHeight);
			cmp.setY(top + cmp.getStyle().getMargin(false, 0));
			top += cmp.getHeight() + cmp.getStyle().getMargin(false, 0) + cmp.getStyle().getMargin(false, 2);
		}
		if (s != null) 
		{
			cmp = s;
			layoutHorizontal(c, cmp, right, left, availableHeight);
			cmp.setY(bottom - cmp.getHeight() - cmp.getStyle().getMargin(false, 2));
			bottom -= cmp.getHeight() + cmp.getStyle().getMargin(false, 0) + cmp.getStyle().getMargin(false, 2);
		}
		Component east = e;
		Component west = w;
		// In right-to-left mode east and west swap, so the east component is placed at the left
		// edge.
		if (rtl) 
		{
			east = w;
			west = e;
		}
		if (east != null) 
		{
			cmp = east;
			layoutVertical(cmp, availableWidth, bottom, top);
			cmp.setX(right - cmp.getWidth() - cmp.getStyle().getMargin(c.isRTL(), 3));
			// The right bound moves left by the component's width plus both horizontal margins.
			right -= cmp.getWidth() + cmp.getStyle().getMargin(false, 1) + cmp.getStyle().getMargin(false, 3);
		}
		if (west != null) 
		{
			cmp = west;
			layoutVertical(cmp, availableWidth, bottom, top);
			cmp.setX(left + cmp.getStyle().getMargin(c.isRTL(), 1));
			left += cmp.getWidth() + cmp.getStyle().getMargin(false, 1) + cmp.getStyle().getMargin(false, 3);
		}
		if (ce != null) 
		{
			cmp = ce;
			// For example, right 240, left 10 and margins 2 and 2 give a width of 226.
			int width = right - left - cmp.getStyle().getMargin(false, 1) - cmp.getStyle().getMargin(false, 3);
			int height = bottom - top - cmp.getStyle().getMargin(false, 0) - cmp.getStyle().getMargin(false, 2);
			int x = left + cmp.getStyle().getMargin(c.isRTL(), 1);
			int y = top + cmp.getStyle().getMargin(false, 0);
			int pos;
			Dimensions size;
			switch (this.alignment) 
			{
			case 1:
				if ((size = cmp.getPreferredSize()).getWidth() < width) 
				{
					// For example, a region 200 wide with a preferred width of 100 shifts x by 50.
					x += (width / 2) - (size.getWidth() / 2);
					width = size.getWidth();
				}
				if (size.getHeight() < height) 
				{
					y += (height / 2) - (size.getHeight() / 2);
					height = size.getHeight();
				}
				break;

			case 2:
				if ((size = cmp.getPreferredSize()).getWidth() < width) 
				{
					// This centres against the whole container but never starts before the region
					// does. For example, container 240 and preferred 100 give 70, which is used
					// only if it is greater than x.
					pos = (availableWidth / 2) - (size.getWidth() / 2);
					if (pos > x)
						x = pos;
					width = size.getWidth();
				}
				if (size.getHeight() < height) 
				{
					pos = (availableHeight / 2) - (size.getHeight() / 2);
					if (pos > y)
						y = pos;
					height = size.getHeight();
				}
				break;

			default:
				break;
			}
			cmp.setWidth(width);
			cmp.setHeight(height);
			cmp.setX(x);
			cmp.setY(y);
		}		
	}
	/**
	 * Sizes and vertically places an east or west component.
	 */
	private static void layoutVertical(Component cmp, int totalWidth, int bottom, int top)
	{
		// Side components are capped at the container width and span the height between the
		// bounds, minus their vertical margins.
		cmp.setWidth(Math.min(totalWidth,cmp.getPreferredW()));
		cmp.setHeight(bottom - top - cmp.getStyle().getMargin(false, 0) - cmp.getStyle().getMargin(false, 2));
		cmp.setY(top + cmp.getStyle().getMargin(false, 0));	
	}
	/**
	 * Sizes and horizontally places a north or south component.
	 */
	private static void layoutHorizontal(Component parent, Component cmp, int right, int left, int totalHeight)
	{
		cmp.setWidth(right - left - cmp.getStyle().getMargin(false, 1) - cmp.getStyle().getMargin(false, 3));
		// Top and bottom components are capped at the container height.
		cmp.setHeight(Math.min(totalHeight,cmp.getPreferredH()));
		cmp.setX(left + cmp.getStyle().getMargin(parent.isRTL(), 1));	
	}
	/**
	 * {@inheritDoc}
	 */
	public Dimensions getLayoutSize(Container parent)
	{
		// Center, east and west sit side by side, so their widths add and the tallest sets the
		// height. North and south stack, so their heights add and they widen the total to at least
		// their own width. Insets are added last.
		Dimensions size = new Dimensions(0,0);
		Component cmp;

		Component ce = getCenter();
		Component e = getEast();
		Component w = getWest();
		Component n = getNorth();
		Component s = getSouth();

		if (ce != null) 
		{
			cmp = ce;
			size.setWidth(size.getWidth() + cmp.getPreferredW() + cmp.getStyle().getMargin(false, 1) + cmp.getStyle().getMargin(false, 3));
			size.setHeight(Math.max(cmp.getPreferredH() + cmp.getStyle().getMargin(false, 0) + cmp.getStyle().getMargin(false, 2), size.getHeight()));
		}
		if (e != null) 
		{
			cmp = e;
			size.setWidth(size.getWidth() + cmp.getPreferredW() + cmp.getStyle().getMargin(false, 1) + cmp.getStyle().getMargin(false, 3));
			size.setHeight(Math.max(cmp.getPreferredH() + cmp.getStyle().getMargin(false, 0) + cmp.getStyle().getMargin(false, 2), size.getHeight()));
		}
		if (w != null) 
		{
			cmp = w;
			size.setWidth(size.getWidth() + cmp.getPreferredW() + cmp.getStyle().getMargin(false, 1) + cmp.getStyle().getMargin(false, 3));
			size.setHeight(Math.max(cmp.getPreferredH() + cmp.getStyle().getMargin(false, 0) + cmp.getStyle().getMargin(false, 2), size.getHeight()));
		}
		if (n != null) 
		{
			cmp = n;
			size.setWidth(Math.max(cmp.getPreferredW() + cmp.getStyle().getMargin(false, 1) + cmp.getStyle().getMargin(false, 3), size.getWidth()));
			size.setHeight(size.getHeight() + cmp.getPreferredH() + cmp.getStyle().getMargin(false, 0) + cmp.getStyle().getMargin(false, 2));
		}
		if (s != null) 
		{
			cmp = s;
			size.setWidth(Math.max(cmp.getPreferredW() + cmp.getStyle().getMargin(false, 1) + cmp.getStyle().getMargin(false, 3), size.getWidth()));
			size.setHeight(size.getHeight() + cmp.getPreferredH() + cmp.getStyle().getMargin(false, 0) + cmp.getStyle().getMargin(false, 2));
		}

		//Adds the insets to the size and returns the layout size
		size.setWidth(size.getWidth() + parent.getStyle().getPadding(false, 1) + parent.getStyle().getPadding(false, 3));
		size.setHeight(size.getHeight() + parent.getStyle().getPadding(false, 0) + parent.getStyle().getPadding(false, 2));

		return size;
	}
	/**
	 * Retrieves the component to be laid out in the "South" position
	 * @return south component or null if no component have been registered
	 */
	private Component getSouth()
	{
		return this.south;
	}
	/**
	 * Retrieves the component to be laid out in the "Center" position
	 * @return center component or null if no component have been registered
	 */
	private Component getCenter() 
	{
		return this.center;
	}
	/**
	 * Retrieves the component to be laid out in the "North" position
	 * @return north component or null if no component have been registered
	 */
	private Component getNorth() 
	{
		return this.north;
	}
	/**
	 * Retrieves the component to be laid out in the "East" position
	 * @return east component or null if no component have been registered
	 */
	public Component getEast() 
	{
		return this.east;
	}
	/**
	 * Retrieves the component to be laid out in the "West" position
	 * @return west component or null if no component have been registered
	 */
	public Component getWest()
	{
		return this.west;
	}
	/**
	 * {@inheritDoc}
	 */
	public String toString()
	{
		return "BorderLayout";
	}
	/**
	 * {@inheritDoc}
	 */
	public boolean equals(Object obj)
	{
		// Layouts that differ only in alignment compare unequal.
		if (super.equals(obj) && this.alignment == ((BorderLayout) obj).alignment)
			return true;

		return false;
	}
	/**
	 * Sets how the center component is aligned.
	 */
	public void setAlignment(int alignment)
	{
		this.alignment = alignment;		
	}
}
