package unnamed;

/** Presence modes (the XMPP show values), visibility options and resource names. */
public final class PresenceOptions
{

    public static final String[] presenceModes = { "online", "chat", "away", "xa", "dnd" };
    public static final String[] visibilityOptions = { "visible", "hide" };

    public PresenceOptions()
    {
    }

    /** The path of the PNG resource named key ("icon" is the application icon). */
    public static String resourcePath(String key)
    {
        return "/" + key + ".png";
    }
}
