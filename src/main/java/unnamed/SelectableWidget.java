package unnamed;

public abstract class SelectableWidget extends PaintableWidget {
	
	protected SelectableWidget(Object obj) {
		super(obj);
		setFocusable(false);
	}
	
	public abstract void onSelect();

	public abstract void invalidateLayout();

}
