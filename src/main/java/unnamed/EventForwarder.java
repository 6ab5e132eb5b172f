/*
 * Re-issues each action event with the owning list item as its source, keeping the code and index.
 * The new event goes to that item's row listeners.
 */
package unnamed;

final class EventForwarder implements ActionListener {

    EventForwarder(ListItem item) {
        owner = item;
    }

    public final void onEvent(ActionEvent event) {
        MenuItem source = event.getMenuItem();
        ActionEvent forwarded = null;
        if (source != null) {
            // When the event came from a menu item, that item is kept alongside the owner.
            // Otherwise the owner alone becomes the source.
            forwarded = new ActionEvent(source, owner, event.getCode(), event.getIndex());
        } else {
            forwarded = new ActionEvent(owner, event.getCode(), event.getIndex());
        }

        ListItem.getRowListeners(owner).dispatchResponse(forwarded);
    }

    private final ListItem owner;
}
