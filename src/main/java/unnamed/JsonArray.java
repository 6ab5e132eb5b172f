/*
 * Wraps the Vector that the parser fills. getObject returns an element only when it is an object,
 * and throws JsonException for an index out of range or for a string, array or null element.
 */
package unnamed;

import java.util.Vector;

/** A parsed JSON array (see JsonObject). */
public final class JsonArray
{

    private final Vector items;

    JsonArray(Vector items)
    {
        this.items = items;
    }

    public int size()
    {
        return items.size();
    }

    public JsonObject getObject(int index) throws JsonException
    {
        if(index < 0 || index >= items.size() || !(items.elementAt(index) instanceof JsonObject))
            throw new JsonException("no object at " + index);
        return (JsonObject)items.elementAt(index);
    }
}
