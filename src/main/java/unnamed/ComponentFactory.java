/*
 * Creates the component that renders one value of a list, given its index and whether it is
 * selected.
 */
package unnamed;

public interface ComponentFactory {
  public Component create(Component list, Object value, int index, boolean selected);
}
