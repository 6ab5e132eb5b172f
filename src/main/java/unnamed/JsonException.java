/*
 * Checked error for JSON parsing and lookup failures; the Throwable constructor keeps only the
 * cause's message.
 */
package unnamed;

public final class JsonException extends Exception {
	
	public JsonException(String reason) {
		super(reason);
	}

	public JsonException(Throwable cause) {
		super(cause.getMessage());
	}

}
