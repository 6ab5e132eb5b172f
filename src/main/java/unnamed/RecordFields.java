package unnamed;

/**
 * Mutable holder of string fields. Every field starts null, and each setter stores its argument as
 * given, null included.
 */
public final class RecordFields {

    private String label;
    private String value;
    private String hint;
    private String url;
    private String mime;
    private String extra;

    public String getLabel() {
        return label;
    }

    public void setLabel(String label) {
        this.label = label;
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }

    public void setHint(String hint) {
        this.hint = hint;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getMime() {
        return mime;
    }

    public void setMime(String mime) {
        this.mime = mime;
    }

    public final String getExtra() {
        return extra;
    }

    public final void setExtra(String extra) {
        this.extra = extra;
    }
}
