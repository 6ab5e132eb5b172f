package unnamed;

/**
 * A single method that builds a component from the given arguments.
 */
public interface ComponentFactory {
  public Component create(Component c, Object obj, int i, boolean b);
}
