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
        ColorStyle colorstyle = getColorStyle();
        preferredsize.setHeight(colorstyle.getBgImage().getHeight());
        preferredsize.setWidth(colorstyle.getBgImage().getWidth());
        return preferredsize;
    }
}
