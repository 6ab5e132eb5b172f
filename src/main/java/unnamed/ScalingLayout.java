/*
 * Layout that leaves children where they were placed, but rescales their positions in proportion
 * when the container's size changes from the last size it laid out. The base size comes from the
 * constructor and is replaced by the container size after each layout, so every call scales
 * relative to the previous one. Child sizes are kept as they are. The preferred size is the
 * smallest box reaching every child's far edge.
 */
package unnamed;

public final class ScalingLayout
  extends Layout
{
  private int baseWidth;
  private int baseHeight;
  
  public ScalingLayout()
  {
    this.baseWidth = -1;
    this.baseHeight = -1;
  }
  
  public ScalingLayout(int baseWidth, int baseHeight)
  {
    this.baseWidth = baseWidth;
    this.baseHeight = baseHeight;
  }
  
  public final void layoutContainer(Container container)
  {
    // The no-argument constructor sets the base to -1, so such a layout never moves anything. A
    // container with no size yet is left alone and does not become the base.
    if (this.baseWidth < 0 || container.getWidth() == 0 || container.getHeight() == 0) {
      return;
    }
    int childCount = container.getComponentCount();
    int containerWidth = container.getWidth();
    int containerHeight = container.getHeight();
    
    for (int i = 0; i < childCount; i++)
    {
      Component child = container.getComponentAt(i);
      // Base 100x200, container 150x200: a child at x 40 moves to 60 and y stays; integer division
      // truncates.
      int newX = child.getX() * containerWidth / this.baseWidth;
      int newY = child.getY() * containerHeight / this.baseHeight;
      child.setX(newX);
      child.setY(newY);
      child.setWidth(child.getWidth());
      child.setHeight(child.getHeight());
    }
    
    this.baseWidth = containerWidth;
    this.baseHeight = containerHeight;
  }
  
  public final Dimensions getLayoutSize(Container container)
  {
    Dimensions result = new Dimensions();
    int childCount = container.getComponentCount();
    
    for (int i = 0; i < childCount; i++)
    {
      Component child = container.getComponentAt(i);
      result.setWidth(Math.max(
        result.getWidth(), 
        child.getX() + child.getWidth()));
      result.setHeight(Math.max(
        result.getHeight(), 
        child.getY() + child.getHeight()));
    }
    
    return result;
  }
  
  public final boolean isEmpty()
  {
    return true;
  }
}
