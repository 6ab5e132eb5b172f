package unnamed;

/**
 * A form that lays out its components with a box layout, in the order they
 * are added.
 */
public class BaseScreen extends Container {
  public BaseScreen() {
    super();
    // Set before any subclass constructor body adds components.
    setLayout(new BoxLayoutManager(2));
  }
}
