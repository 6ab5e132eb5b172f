package unnamed;

public interface ItemCallback2 {
	public abstract void onItem(UserProfile item);
}
