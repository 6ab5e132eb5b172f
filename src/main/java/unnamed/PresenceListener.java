package unnamed;

public interface PresenceListener {
	public abstract void onPresence(CanvasGraphics graphics);

	public abstract boolean isActive();

}
