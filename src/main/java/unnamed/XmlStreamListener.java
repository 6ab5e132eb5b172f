package unnamed;

/**
 * Callbacks for an XML element being opened or closed, and for whitespace between elements.
 */
public interface XmlStreamListener {
    void onElementStart(XmlNode xmlNode);

    void onElementEnd(XmlNode xmlNode);

    void onWhitespace();
}
