package unnamed;

final class EventForwarder implements CommandHandler {

    EventForwarder(ListItem item) {
        owner = item;
    }

    public final void onEvent(Response event) {
        Command2 source = event.getSourceItem();
        Response forwarded = null;
        if (source != null) {
            forwarded = new Response(source, owner, event.getCode(), event.getIndex());
        } else {
            forwarded = new Response(owner, event.getCode(), event.getIndex());
        }

        CommandHandler listener = ListItem.getListener(owner);
        listener.onEvent(forwarded);
    }

    private final ListItem owner;
}
