/*
 * Component that paints nothing and takes the size of its style's background image, which must be
 * set before layout.
 */
package unnamed;

public final class Spacer extends Component
{

    public Spacer()
    {
    }

    public final void paint(CanvasGraphics g)
    {
    }

    protected final Dimensions calcPreferredSize()
    {
        Dimensions size = new Dimensions();
        Style style = getStyle();
        size.setHeight(style.getBgImage().getHeight());
        size.setWidth(style.getBgImage().getWidth());
        return size;
    }
}
