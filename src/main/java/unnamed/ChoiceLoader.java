package unnamed;

/** Presence modes (the XMPP show values), visibility options and resource names. */
public final class ChoiceLoader
{

    public static final String[] presenceModes = { "online", "chat", "away", "xa", "dnd" };
    public static final String[] visibilityOptions = { "visible", "hide" };

    public ChoiceLoader()
    {
    }

    /** The resource path stored under key ("icon" is the application icon). */
    public static String load(String key)
    {
        return "/" + key + ".png";
    }
}
