package unnamed;

import com.norritro.eskimi.Main;

/**
 * Shows a list of string options for a parent screen. The chosen index goes back with whichever
 * source object this screen was built with.
 */
public final class SelectionScreen extends FormBase {

    private FormBase parentScreen;
    private ListView list;
    private UserProfile dataSource;
    private ParamHolder groupSource;
    private AnsweredQuestion kindSource;
    private LocationSource locationSource;
    /**
     * Read only for QuestionsScreen parents: true sends kindSource, false sends locationSource.
     */
    private boolean useKindSource = false;

    public SelectionScreen(String[] arr, ParamHolder group, FormBase parent, DisplayContext disRef) {
        super(group.getSlot3(), disRef);
        setLayout(new BoxLayoutManager(2));
        setScrollable(false);
        container = new Container(new BoxLayoutManager(2));
        container.setScrollable(false);
        addComponent(container);
        applyStyle();
        parentScreen = parent;
        groupSource = group;
        initList(arr);
    }

    public SelectionScreen(String[] arr, UserProfile person, FormBase parent, DisplayContext disRef) {
        super(person.getNick(), disRef);
        setLayout(new BoxLayoutManager(2));
        setScrollable(false);
        container = new Container(new BoxLayoutManager(2));
        container.setScrollable(false);
        addComponent(container);
        applyStyle();
        parentScreen = parent;
        dataSource = person;
        initList(arr);
    }

    public SelectionScreen(String[] arr, AnsweredQuestion question, FormBase parent, DisplayContext disRef) {
        super(question.getSenderNick(), disRef);
        setLayout(new BoxLayoutManager(2));
        setScrollable(false);
        useKindSource = true;
        container = new Container(new BoxLayoutManager(2));
        container.setScrollable(false);
        addComponent(container);
        applyStyle();
        parentScreen = parent;
        kindSource = question;
        initList(arr);
    }
    
    public SelectionScreen(String[] arr, LocationSource source, FormBase parent, DisplayContext disRef) {
        super(source.getTitle(), disRef);
        setLayout(new BoxLayoutManager(2));
        setScrollable(false);
        useKindSource = false;
        container = new Container(new BoxLayoutManager(2));
        container.setScrollable(false);
        addComponent(container);
        applyStyle();
        parentScreen = parent;
        locationSource = source;
        initList(arr);
    }
    

    private void initList(String[] params) {
        // This is a static avatar shared by every RosterEntry, so it is set before the items are
        // built.
        RosterEntry.avatar = com.norritro.eskimi.Main.getInstance().loadImage("/icon.png");
        this.setScrollable(false);
        int size = params.length;
        ItemList itemList=new ItemList();
        for (int i = 0; i < size; i++) {
            // One entry per option in array order, so a list index equals the index in arr. An
            // empty array gives an empty list.
            RosterEntry item = new RosterEntry(params[i],"");
            itemList.addItem(item);
        }
        this.list = new ListView(itemList);

        DefaultListRenderer rendererOddStyle = new DefaultListRenderer(false, false);
        this.list.setRenderer(rendererOddStyle);

        container.addComponent(list);
        list.addListener(new SelectionListener(this));

        addCommand(backItem);
        setBackCommand(backItem);
        refreshItems();
    }

    public final void onEvent(Response e) {
        // Back hides the parent first, then falls through to the default handling.
        if (e.getRecord() == backItem) {
            parentScreen.onHide();
        }

        super.onEvent(e);
    }

    static ListView getList(SelectionScreen screen) {
        return screen.list;
    }

    // Passes the chosen option back to the screen that opened this one.
    static void onItemSelected(SelectionScreen screen, int index) {
        // The first matching parent type wins. Each branch passes the choice and then hides the
        // parent. Any other parent type ignores the selection. Sources left unset by the chosen
        // constructor stay null.
        if (screen.parentScreen instanceof PeopleScreen) {
            ((PeopleScreen) screen.parentScreen).handleOption(index, screen.dataSource);
            screen.parentScreen.onHide();
            return;
        }
        if (screen.parentScreen instanceof FriendsScreen) {
            ((FriendsScreen) screen.parentScreen).handleOption(index, screen.dataSource);
            screen.parentScreen.onHide();
            return;
        }
        if (screen.parentScreen instanceof SearchScreen) {
            ((SearchScreen) screen.parentScreen).handleOption(index, screen.dataSource);
            screen.parentScreen.onHide();
            return;
        }
        if (screen.parentScreen instanceof ChatListScreen) {
            ((ChatListScreen) screen.parentScreen).handleOption(index, screen.dataSource);
            screen.parentScreen.onHide();
            return;
        }
        if (screen.parentScreen instanceof GroupListScreen) {
            ((GroupListScreen) screen.parentScreen).handleOption(index, screen.groupSource);
            screen.parentScreen.onHide();
            return;
        }
        if (screen.parentScreen instanceof GuestsScreen) {
            ((GuestsScreen) screen.parentScreen).handleOption(index, screen.dataSource);
            screen.parentScreen.onHide();
            return;
        }
        if (screen.parentScreen instanceof QuestionsScreen) {
            if (screen.useKindSource) {
                ((QuestionsScreen) screen.parentScreen).handleOption(index, screen.kindSource);
                screen.parentScreen.onHide();
                return;
            }
            ((QuestionsScreen) screen.parentScreen).handleOption(index, screen.locationSource);
            screen.parentScreen.onHide();
        }
    }
}
