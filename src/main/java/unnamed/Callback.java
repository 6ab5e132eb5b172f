package unnamed;

/**
 * A handler kept by CallbackRegistry.
 */
public interface Callback {
}
