package unnamed;

/**
 * Holds a pair of components; subclasses report whether they are active and draw on presence
 * events.
 */
public abstract class PairedComponent
  implements PresenceListener
{
  private Component first;
  private Component second;
  
  public void onShow() {}
  
  public abstract boolean isActive();
  
  public abstract void onPresence(CanvasGraphics graphics);
  
  /**
   * Either argument may be null. A Form argument is refreshed as it is stored.
   */
  public final void setComponents(Component component, Component component2)
  {
    this.first = component;
    this.second = component2;
    
    if ((component != null) && ((component instanceof Container))) {
      ((Container)component).refresh();
    }
    if ((component2 != null) && ((component2 instanceof Container))) {
      ((Container)component2).refresh();
    }
  }
  
  /**
   * The default does nothing and returns this.
   */
  public PairedComponent setEnabled(boolean value)
  {
    return this;
  }
  
  public final Component getSecond() {
    return this.second;
  }
  
  public final Component getFirst() {
    return this.first;
  }
  
  public void clear() {
    this.first = null;
    this.second = null;
  }
}
