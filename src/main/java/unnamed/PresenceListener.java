package unnamed;

public interface PresenceListener {
	public abstract void onPresence(Graphics2 graphics);

	public abstract boolean isActive();

}
