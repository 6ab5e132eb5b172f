package unnamed;

/**
 * Callbacks for an XML item being added or removed, and for a refresh.
 */
public interface ItemCallback {
    void onItemAdded(XmlNode xmlNode);

    void onItemRemoved(XmlNode xmlNode);

    void onRefresh();
}
