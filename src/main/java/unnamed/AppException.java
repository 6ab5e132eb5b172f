package unnamed;

/**
 * Exception raised by our app
*/
public final class AppException extends Exception
{
	/**
	 * Creates an exception with custom message.
	 * @param msg exception description.
	 */
	AppException(String msg)
	{
		// The constructor is package-private, so only classes in this package can create this
		// exception.
		super(msg);
	}
}
