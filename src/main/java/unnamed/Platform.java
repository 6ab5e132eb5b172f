package unnamed;

import java.util.Hashtable;

/**
 * Holds the styles of every UIID, the look and feel, the localized strings and theme settings.
 * No theme resource is loaded: a UIID nobody styled gets the default style, and a key nobody
 * localized gets its default text.
 */
public class Platform {
    private static Platform instance;
    private final Hashtable styles = new Hashtable();
    private final Hashtable strings = new Hashtable();
    private final Hashtable settings = new Hashtable();
    private final LookAndFeel lookAndFeel = new DefaultLookAndFeel();

    Platform() {
    }

    public static Platform getInstance() {
        if (instance == null) {
            instance = new Platform();
        }
        return instance;
    }

    /** A copy of the unselected style of the UIID, so a component can change its own. */
    public Style getStyle(String uiid) {
        return new Style(baseStyle(uiid));
    }

    public Style getSelectedStyle(String uiid) {
        return new Style(baseStyle("sel#" + uiid));
    }

    public Style getPressedStyle(String uiid) {
        return new Style(baseStyle("press#" + uiid));
    }

    public Style getDisabledStyle(String uiid) {
        return new Style(baseStyle("dis#" + uiid));
    }

    /** The shared style stored under the key (state prefix and UIID); changing it styles later components. */
    public Style baseStyle(String key) {
        Style s = (Style) styles.get(key);
        if (s == null) {
            s = new Style();
            String uiid = key.substring(key.indexOf('#') + 1);
            // Screens and dialogs paint an opaque background; other components show their parent.
            s.setBgTransparency("Form".equals(uiid) || "Dialog".equals(uiid) ? 255 : 0);
            // Labels keep padding at either side, so words set one Label each in a flow row
            // (answers, messages, tags) stand apart; not margin, which Label takes off its text room.
            if ("Label".equals(uiid)) {
                s.setPadding(0, 0, 2, 2);
            }
            if (key.startsWith("dis#")) {
                s.setFgColor(0x808080);
            }
            styles.put(key, s);
        }
        return s;
    }

    public LookAndFeel getLookAndFeel() {
        return lookAndFeel;
    }

    public String localize(String key, String defaultValue) {
        if (key == null) {
            return defaultValue;
        }
        String s = (String) strings.get(key);
        return s == null ? defaultValue : s;
    }

    public void setString(String key, String value) {
        strings.put(key, value);
    }

    public Hashtable getLocalizedNames() {
        return strings;
    }

    public Boolean getBooleanSetting(String key) {
        return (Boolean) settings.get(key);
    }

    public boolean getBoolean(String key, boolean defaultValue) {
        Boolean b = getBooleanSetting(key);
        return b == null ? defaultValue : b.booleanValue();
    }
}
