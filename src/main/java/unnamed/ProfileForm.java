package unnamed;

public final class ProfileForm extends Component
{

    public ProfileForm()
    {
    }

    public final void paint(CanvasGraphics graphics2)
    {
    }

    /**
     * The preferred size equals the width and height reported by this component's color style
     * metrics.
     */
    protected final Dimensions calcPreferredSize()
    {
        Dimensions preferredsize = new Dimensions();
        ColorStyle colorstyle = getStyle();
        preferredsize.setHeight(colorstyle.getMetrics().getHeight());
        preferredsize.setWidth(colorstyle.getMetrics().getWidth());
        return preferredsize;
    }
}
