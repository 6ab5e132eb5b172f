/*
 * Base for animations that go from a source component to a destination component.
 */
package unnamed;

public abstract class Transition
  implements Animation
{
  private Component source;
  private Component destination;
  
  public void onShow() {}
  
  public abstract boolean isActive();
  
  public abstract void onPresence(CanvasGraphics graphics);
  
  /**
   * Stores both ends and calls refresh on each that is a Container; either may be null.
   */
  public final void setComponents(Component source, Component destination)
  {
    this.source = source;
    this.destination = destination;
    
    if ((source != null) && ((source instanceof Container))) {
      ((Container)source).refresh();
    }
    if ((destination != null) && ((destination instanceof Container))) {
      ((Container)destination).refresh();
    }
  }
  
  /**
   * Ignores the value and returns this transition.
   */
  public Transition setEnabled(boolean value)
  {
    return this;
  }
  
  public final Component getDestination() {
    return this.destination;
  }
  
  public final Component getSource() {
    return this.source;
  }
  
  /**
   * Drops both references, so the getters return null.
   */
  public void clear() {
    this.source = null;
    this.destination = null;
  }
}
