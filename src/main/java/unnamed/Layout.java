/*
 * Base class for layout managers. Subclasses must place a container's children and report its
 * preferred size. The defaults reject any constraint object, keep no per-component state, and
 * treat all instances of the same concrete class as equal, with hashCode taken from the class
 * name.
 */
package unnamed;

public abstract class Layout {
    public abstract void layoutContainer(Container container);

    public abstract Dimensions getLayoutSize(Container container);

    public void addLayoutComponent(Object obj, Component component, Container container) {
        // A null constraint is accepted and ignored; any other constraint throws.
        if (obj != null) {
            throw new IllegalStateException("Layout doesn't support adding with arguments: " + getClass().getName());
        }
    }

    public void removeLayoutComponent(Component component) {
    }

    public Object getConstraints(Component component) {
        return null;
    }

    public boolean isEmpty() {
        return false;
    }

    public boolean equals(Object obj) {
        if (obj != null && obj.getClass() == getClass()) {
            return true;
        }
        return false;
    }

    public int hashCode() {
        return getClass().getName().hashCode();
    }
}
