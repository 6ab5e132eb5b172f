/*
 * Supplies subclasses with a read-only id, set once by its initializer.
 */
package unnamed;

public abstract class BaseIdHolder {
    
    private int id = 49279;
    
    public final int getId() {
        return id;
    }
}
