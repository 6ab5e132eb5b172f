package unnamed;

import javax.microedition.media.Player;
import javax.microedition.media.control.VideoControl;

public final class CameraViewfinder extends Container
{

	private CameraScreen owner;

	private SelectableWidget captureSession;

	private VideoControl videoControl;

	private Player player;


	private boolean capturing = false;


	public CameraViewfinder(CameraScreen owner)
	{
		super();

		this.owner = owner;
	}


	public void onShow()
	{
		try
		{
			this.captureSession = Dispatcher.getInstance().getDisplay().createWidget("capture://image");
			// The preview width leaves room for the owner's button column plus 3 pixels.
			this.captureSession.setPreferredW(Dispatcher.getInstance().getDisplayWidth() - this.owner.getButtonWidth() - 3);
			this.captureSession.setPreferredH(Dispatcher.getInstance().getDisplayHeight());

			this.player = (Player) this.captureSession.getTarget();
			this.player.realize();

			this.videoControl = (VideoControl) this.player.getControl("VideoControl");

			this.videoControl.setDisplaySize(5, 5);

			this.addComponent(this.captureSession);
			this.captureSession.onSelect();
		}
		catch (Exception e) { e.printStackTrace(); }
	}


	/**
	 * The player is deallocated before it is closed. Nothing is done when onShow could not open
	 * the camera.
	 */
	public void onHide()
	{
		if (this.player == null) return;

		this.captureSession.invalidateLayout();

		this.player.deallocate();
		this.player.close();

		this.removeComponent(this.captureSession);
	}


	/**
	 * Takes a snapshot and closes the camera; returns null when nothing was captured.
	 */
	public final byte[] captureSnapshot()
	{
		byte[] bytes = null;

		// The finally block closes the camera even when the snapshot fails, so each capture screen
		// takes one snapshot.
		try
		{
			// Get snapshot
			bytes = this.videoControl.getSnapshot(null);
		}
		catch (Exception e)
		{ e.printStackTrace(); bytes = null; }
		finally { this.onHide(); }

		// An empty result is turned into null, so callers need only a null check.
		if (bytes == null || bytes.length == 0) bytes = null;

		return bytes;
	}


	/**
	 * Starts capturing in a separate thread unless a capture is already running.
	 */
	public final void startCapture()
	{
		// Already capturing
		if (this.capturing) return;

		// Within this class capturing is never reset, so a second call is ignored.
		this.capturing = true;
		this.owner.setLoading(true);

		new SnapshotThread(this).start();
	}


	static CameraScreen getOwner(CameraViewfinder screen)
	{
		return screen.owner;
	}


	static boolean setCapturing(CameraViewfinder screen, boolean value)
	{
		screen.capturing = value;
		return value;
	}

}
