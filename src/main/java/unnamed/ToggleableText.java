/*
 * A labelled text item whose selected flag callers can read and set.
 */
package unnamed;

public interface ToggleableText
{
	String getLabel();

	void setSelected(boolean selected);

	boolean isSelected();
}
