package unnamed;

/**
 * Listener for completion and error status.
 *
 */
public interface CompletionListener
{
	/**
	 * onFinished reports completion; onError carries a text description of the failure.
	 */
	void onFinished();

	void onError(String error);

}
