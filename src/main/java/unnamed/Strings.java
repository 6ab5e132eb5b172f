package unnamed;

import java.util.Hashtable;

/**
 * Presence and subscription texts by key. A key with no text of its own stands for itself, so
 * get("unsubscribed") is the value the XMPP code compares with.
 */
public final class Strings
{

    /** Shown when a user search finds nobody. */
    public static String noResults = "No results";

    private static final Hashtable table = new Hashtable();

    private Strings()
    {
    }

    public static String get(String key)
    {
        String value = (String) table.get(key);
        return value != null ? value : key;
    }

    /** The key of presence mode index. */
    public static String get(int index)
    {
        return PresenceOptions.presenceModes[index];
    }

    public static void set(String key, String value)
    {
        table.put(key, value);
    }
}
