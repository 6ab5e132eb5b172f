/*
 * Starts a capture on the camera screen's viewfinder when run, after Fire.
 */
package unnamed;

final class CaptureStartTask implements Runnable
{
	private final CameraScreen owner;


	CaptureStartTask(CameraScreen owner)
	{
		this.owner = owner;
	}


	public void run()
	{
		this.owner.cameraPreview.startCapture();
	}

}
