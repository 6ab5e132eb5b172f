/*
 * Shows the public rooms of one category. show sends a CategoryRoomsRequest, and the reply lands
 * in onList or onError, which store the result in rooms and post this screen itself as a Runnable.
 * run then rebuilds the container on the dispatcher. A chosen room is passed on to the
 * GroupChatListScreen instance.
 */
package unnamed;

import java.util.Vector;

/**
 * The public chat rooms of one category (opened from ChatCategoriesScreen). Picking a room joins it as the
 * group chat list does.
 */
public final class CategoryRoomsScreen extends MessageScreen implements ListCallback, RoomSelectListener, Runnable {
    private final ChatCategory category;
    private final LoadingSpinner spinner = new LoadingSpinner();
    private HttpRequest request;
    private Vector rooms;

    public CategoryRoomsScreen(MessageScreen parent, ChatCategory category, BackCommandListener back) {
        super(category.getName(), back);
        this.category = category;
        container = new Container(new BoxLayoutManager(2));
        container.setScrollable(true);
        setLayout(new BoxLayoutManager(2));
        setScrollable(false);
        addComponent(container);
        applyStyle();
        addCommand(backItem);
        setBackCommand(backItem);
    }

    public final void show() {
        super.show();
        // A new request goes out only when the previous one is done, so repeated shows do not
        // stack requests. The spinner fills the container until run replaces it.
        if (HttpRequest.isRequestDone(request)) {
            container.removeAll();
            container.addComponent(spinner);
            request = new CategoryRoomsRequest(this, category.getId());
            RequestManager.enqueue(request);
        }
    }

    public final void onList(Vector list) {
        rooms = list;
        Dispatcher.getInstance().callSerially(this);
    }

    public final void onError(String error) {
        // Null here, and null from an empty or unparsable reply, both end in the network error
        // view.
        rooms = null;
        Dispatcher.getInstance().callSerially(this);
    }

    /**
     * On the EDT: one row per room, "No rooms." for none, or the network error.
     */
    public final void run() {
        container.removeAll();
        if (rooms == null) {
            showNetworkError(this);
        } else if (rooms.size() == 0) {
            container.addComponent(new Label("No rooms."));
        }
        for (int i = 0; rooms != null && i < rooms.size(); i++) {
            container.addComponent(new ChatRoomItem((RoomInfo) rooms.elementAt(i), this));
        }
        revalidate();
    }

    public final void onResult(RoomInfo room) {
        GroupChatListScreen.getInstance().onResult(room);
    }
}
