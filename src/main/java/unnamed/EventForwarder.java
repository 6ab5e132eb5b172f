package unnamed;

final class EventForwarder implements ActionListener {

    EventForwarder(ListItem item) {
        owner = item;
    }

    public final void onEvent(Response event) {
        MenuItem source = event.getMenuItem();
        Response forwarded = null;
        if (source != null) {
            forwarded = new Response(source, owner, event.getCode(), event.getIndex());
        } else {
            forwarded = new Response(owner, event.getCode(), event.getIndex());
        }

        ListItem.getRowListeners(owner).dispatchResponse(forwarded);
    }

    private final ListItem owner;
}
