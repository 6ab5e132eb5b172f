package unnamed;

/**
 * The application's handler, registered with CallbackRegistry when the MIDlet starts.
 */
public final class AppCallbackHandler implements Callback {
}
