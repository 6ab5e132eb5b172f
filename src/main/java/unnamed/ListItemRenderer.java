/*
 * Renders every list row with this one Container, whose only child is a left-aligned label that
 * renderItem refills with the row's text. A separate semi-transparent grey label serves as the
 * focus renderer.
 */
package unnamed;

public final class ListItemRenderer extends Container implements ItemRenderer
{
	private Label titleLabel;
	private Label focusLabel;

	public ListItemRenderer()
	{
		titleLabel = new Label("");
		focusLabel = new Label("");

		setLayout(new BorderLayout());
		addComponent("West", titleLabel);
		getStyle().setPadding(8, 8, 0, 0);

		focusLabel.getStyle().setBgTransparency(100);
		focusLabel.getStyle().setFgColor(0xAFAFAF);
	}

	public final Component renderItem(ListView list, Object value, int index, boolean isSelected)
	{
		// The value must be a String, or the cast throws; index and isSelected are ignored, so
		// every row gets the same white text.
		String name = (String) value;

		titleLabel.updateText(name);
		titleLabel.getStyle().setBgTransparency(0);
		titleLabel.getStyle().setFgColor(0xFFFFFF, true);

		return this;
	}

	public final Component getFocusRenderer()
	{
		return focusLabel;
	}
}
