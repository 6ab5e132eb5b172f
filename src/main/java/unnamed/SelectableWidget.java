/*
 * Base for peer-backed widgets that start unfocusable and must handle selection and relayout.
 */
package unnamed;

public abstract class SelectableWidget extends PeerComponent {
	
	protected SelectableWidget(Object obj) {
		super(obj);
		setFocusable(false);
	}
	
	public abstract void onSelect();

	public abstract void invalidateLayout();

}
