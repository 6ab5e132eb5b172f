package unnamed;

/**
 * Implemented by views that can be refreshed and loaded.
 */
public interface ViewCallbacks {
    void onRefresh();
    
    void onLoad();
}
