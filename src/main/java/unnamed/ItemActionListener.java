package unnamed;

public interface ItemActionListener {
	public abstract void onAction(ActionItem item, int i);
}
