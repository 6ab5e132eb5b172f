/*
 * Maps ids to weakly held images, which get returns until the collector clears them. put also
 * keeps the last maxSize images strongly in recentRefs, dropping the oldest past eight, so recent
 * images stay reachable.
 */
package unnamed;

import java.lang.ref.WeakReference;
import java.util.Hashtable;
import java.util.Vector;

public final class ImageCache
{

    private static int maxSize = 8;
    private final Hashtable cache = new Hashtable();
    private final Vector recentRefs = new Vector();

    public ImageCache()
    {
    }

    public final Image2 get(Object id)
    {
        WeakReference ref = (WeakReference) cache.get(id);
        if(ref == null)
        {
            return null;
        } else
        {
            return (Image2) ref.get();
        }
    }

    public final WeakReference put(Object id, Image2 data)
    {
        WeakReference ref = new WeakReference(data);
        recentRefs.addElement(data);
        if(recentRefs.size() > maxSize)
        {
            recentRefs.removeElementAt(0);
        }
        // put returns null for a new id; replacing an id clears the old reference and returns the
        // new one.
        WeakReference previous = (WeakReference) cache.put(id, ref);
        if(previous == null)
        {
            return null;
        } else
        {
            previous.clear();
            return ref;
        }
    }
}
