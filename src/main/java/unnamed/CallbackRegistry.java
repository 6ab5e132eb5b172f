/*
 * Non-instantiable holder of state constants and a shared Vector to which addHandler appends
 * Callback handlers, duplicates included.
 */
package unnamed;

import java.util.Vector;

public final class CallbackRegistry{
	public static int STATE_PENDING = 0;
  private static int defaultState = 1;
  public static int STATE_READY = 2;
	private static Vector handlers = new Vector();

	private CallbackRegistry()
	{
	}

	public static void addHandler(Callback handler)
	{
		handlers.addElement(handler);
	}
}
