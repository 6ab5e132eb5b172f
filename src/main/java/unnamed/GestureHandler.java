/*
 * Receives Nokia gesture events for a WeakListModel. It acts only when the model has a current
 * entry whose id shares at least one bit with the event type.
 */
package unnamed;

import com.nokia.mid.ui.gestures.GestureEvent;
import com.nokia.mid.ui.gestures.GestureInteractiveZone;
import com.nokia.mid.ui.gestures.GestureListener;

import java.lang.ref.WeakReference;

final class GestureHandler implements GestureListener {
    /**
     * The list whose current entry is checked on each gesture.
     */
    private final WeakListModel owner;
    
    /**
     * The byte argument is never read. The one-argument constructor passes 0.
     */
    private GestureHandler(WeakListModel list, byte unused) {
        owner = list;
    }

    public final void gestureAction(Object container, GestureInteractiveZone gestureInteractiveZone, GestureEvent gestureEvent) {
        // React only to gesture types the current entry listens for.
        if (WeakListModel.getCurrentEntry(owner) != null
                && (WeakListModel.getCurrentEntry(owner).getId() & gestureEvent.getType()) != 0) {
            Dispatcher.getInstance().getCurrent();
            WeakListModel.getCurrentEntry(owner);
            Screen screen = (Screen) ((WeakReference) null).get();
        }
    }

    GestureHandler(WeakListModel list) {
        this(list, (byte) 0);
    }
}
