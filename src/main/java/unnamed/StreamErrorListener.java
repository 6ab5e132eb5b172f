/*
 * Callbacks for a stream failure; one also says whether to retry.
 */
package unnamed;

public interface StreamErrorListener 
{
	public abstract void onError(Exception e);
	public abstract void onErrorRetry(Exception e, boolean retry);
}
