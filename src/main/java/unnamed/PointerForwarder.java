package unnamed;

/**
 * Width changes go to the view, while a resize only triggers a new layout pass.
 */
final class PointerForwarder implements ChangeListener, ResizeListener {
	private final ResizableView v;

	PointerForwarder(final ResizableView v)
	{
		this.v = v;
	}

	public final void onChange(final int newWidth, final int oldWidth) {
		v.sizeChanged(newWidth, oldWidth);
	}

	public final void onResize(final int newWidth, final int oldWidth) {
		v.revalidate();
	}
}
