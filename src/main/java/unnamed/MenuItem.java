/*
 * Menu command holding a label, an optional icon and a kind number, with visible and enabled flags
 * that both start true. equals compares the class, the label (with null handled), the icon by
 * reference and the kind. hashCode uses only the class and the kind, so two equal items always
 * share a hash. onEvent does nothing here, and subclasses can override it.
 */
package unnamed;

public class MenuItem implements ActionListener
{
    private boolean visible = true;
    private Image2 icon;
    private String label;
    private boolean enabled = true;
    private int kind;
    
    public MenuItem(final String label) {
        this.label = label;
    }
    
    public MenuItem(final String label, final Image2 icon) {
        this.label = label;
        this.icon = icon;
    }
    
    public MenuItem(final String label, final int kind) {
        this.label = label;
        this.kind = kind;
    }
    
    public MenuItem(final String label, final Image2 icon, final int kind) {
        this.label = label;
        this.kind = 1;
        this.icon = icon;
    }
    
    public final int getKind() {
        return this.kind;
    }
    
    public final String getLabel() {
        return this.label;
    }
    
    public final void setLabel(final String label) {
        this.label = label;
    }
    
    public final Image2 getIcon() {
        return this.icon;
    }
    
    public String toString() {
        return this.label;
    }
    
    /**
     * These three getters always return null.
     */
    public final Image2 getSubItems() {
        return null;
    }
    
    public final Image2 getPreview() {
        return null;
    }
    
    public final Image2 getAction() {
        return null;
    }
    
    public boolean equals(final Object o) {
        if (!(o instanceof MenuItem)) {
            return false;
        }
        // A null label on the other item matches only a null label on this one.
        if (((MenuItem)o).label == null) {
            return o != null && o.getClass() == this.getClass() && this.label == null && ((MenuItem)o).icon == this.icon && ((MenuItem)o).kind == this.kind;
        }
        return o != null && o.getClass() == this.getClass() && ((MenuItem)o).label.equals(this.label) && ((MenuItem)o).icon == this.icon && ((MenuItem)o).kind == this.kind;
    }
    
    public int hashCode() {
        return this.getClass().hashCode() + this.kind;
    }
    
    public void onEvent(final ActionEvent response) {
    }
    
    /**
     * visible can only go from true to false; nothing in this class sets it back.
     */
    final void hide(final boolean b) {
        this.visible = false;
    }
    
    final boolean isVisible() {
        return this.visible;
    }
    
    public final boolean isEnabled() {
        return this.enabled;
    }
}
