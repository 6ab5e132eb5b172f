package unnamed;

/**
 * Listener for completion and error status.
 *
 */
public interface StatusListener2
{
	/**
	 * onFinished reports completion; onError carries a text description of the failure.
	 */
	void onFinished();

	void onError(String error);

}
