/*
 * Shows a list of option strings for one subject (a profile, an answer row, a received question or
 * a sent question), titled with that subject's nick or name. Each constructor sets up the same
 * non-scrolling layout, stores the parent screen and its one subject, then builds the list. The
 * list's OptionSelectListener receives this screen, and onItemSelected passes the chosen index and
 * the matching subject to the parent, picked by its runtime type, before calling the parent's
 * onHide.
 */
package unnamed;

import com.norritro.eskimi.Main;

public final class SelectionScreen extends MessageScreen {

    private MessageScreen parentScreen;
    private ListView list;
    /**
     * Only the subject field for the constructor used is set; the others stay null, so the parent
     * type must fit the subject type passed in.
     */
    private UserProfile dataSource;
    private AnswerRow groupSource;
    private ReceivedQuestion kindSource;
    private SentQuestion locationSource;
    /**
     * Read only for AskScreen parents: true sends kindSource, false sends locationSource.
     */
    private boolean useKindSource = false;

    /**
     * The four constructors differ only in the title source and which subject field they fill.
     */
    public SelectionScreen(String[] options, AnswerRow group, MessageScreen parent, BackCommandListener backListener) {
        super(group.getSenderNick(), backListener);
        setLayout(new BoxLayoutManager(2));
        setScrollable(false);
        container = new Container(new BoxLayoutManager(2));
        container.setScrollable(false);
        addComponent(container);
        applyStyle();
        parentScreen = parent;
        groupSource = group;
        initList(options);
    }

    public SelectionScreen(String[] options, UserProfile person, MessageScreen parent, BackCommandListener backListener) {
        super(person.getNick(), backListener);
        setLayout(new BoxLayoutManager(2));
        setScrollable(false);
        container = new Container(new BoxLayoutManager(2));
        container.setScrollable(false);
        addComponent(container);
        applyStyle();
        parentScreen = parent;
        dataSource = person;
        initList(options);
    }

    public SelectionScreen(String[] options, ReceivedQuestion question, MessageScreen parent, BackCommandListener backListener) {
        super(question.getSenderNick(), backListener);
        setLayout(new BoxLayoutManager(2));
        setScrollable(false);
        // Only the received-question constructor sets this to true.
        useKindSource = true;
        container = new Container(new BoxLayoutManager(2));
        container.setScrollable(false);
        addComponent(container);
        applyStyle();
        parentScreen = parent;
        kindSource = question;
        initList(options);
    }
    
    public SelectionScreen(String[] options, SentQuestion source, MessageScreen parent, BackCommandListener backListener) {
        super(source.getName(), backListener);
        setLayout(new BoxLayoutManager(2));
        setScrollable(false);
        useKindSource = false;
        container = new Container(new BoxLayoutManager(2));
        container.setScrollable(false);
        addComponent(container);
        applyStyle();
        parentScreen = parent;
        locationSource = source;
        initList(options);
    }
    

    private void initList(String[] options) {
        // The avatar is a static field, so this image is shared by every RosterEntry from here on.
        RosterEntry.avatar = com.norritro.eskimi.Main.getInstance().loadImage("/icon.png");
        this.setScrollable(false);
        int size = options.length;
        ItemList itemList=new ItemList();
        for (int i = 0; i < size; i++) {
            // One entry per option in array order, so a list index equals the index in options. An
            // empty array gives an empty list.
            RosterEntry item = new RosterEntry(options[i],"");
            itemList.addItem(item);
        }
        this.list = new ListView(itemList);

        RosterEntryRenderer rendererOddStyle = new RosterEntryRenderer(false, false);
        this.list.setRenderer(rendererOddStyle);

        container.addComponent(list);
        // The listener gets this screen and reaches the list and selection through the static
        // methods below.
        list.addActionListener(new OptionSelectListener(this));

        addCommand(backItem);
        setBackCommand(backItem);
        revalidate();
    }

    public final void onEvent(ActionEvent e) {
        if (e.getMenuItem() == backItem) {
            // The parent is told to hide before the base class handles back.
            parentScreen.onHide();
        }

        super.onEvent(e);
    }

    /**
     * Static accessor that lets the option listener read the private list.
     */
    static ListView getList(SelectionScreen screen) {
        return screen.list;
    }

    // Passes the chosen option back to the screen that opened this one.
    static void onItemSelected(SelectionScreen screen, int index) {
        // Types are tested in this order and the first match wins; if none matches, nothing is
        // dispatched and the parent is not hidden.
        if (screen.parentScreen instanceof PeopleScreen) {
            ((PeopleScreen) screen.parentScreen).onItemSelected(index, screen.dataSource);
            screen.parentScreen.onHide();
            return;
        }
        if (screen.parentScreen instanceof FriendsScreen) {
            ((FriendsScreen) screen.parentScreen).handleOption(index, screen.dataSource);
            screen.parentScreen.onHide();
            return;
        }
        if (screen.parentScreen instanceof MeetPeopleForm) {
            ((MeetPeopleForm) screen.parentScreen).onItemSelected(index, screen.dataSource);
            screen.parentScreen.onHide();
            return;
        }
        if (screen.parentScreen instanceof FindFriendScreen) {
            ((FindFriendScreen) screen.parentScreen).onFriendAction(index, screen.dataSource);
            screen.parentScreen.onHide();
            return;
        }
        if (screen.parentScreen instanceof ProfileAnswersScreen) {
            ((ProfileAnswersScreen) screen.parentScreen).dispatchAction(index, screen.groupSource);
            screen.parentScreen.onHide();
            return;
        }
        if (screen.parentScreen instanceof UserListScreen) {
            ((UserListScreen) screen.parentScreen).onItemSelected(index, screen.dataSource);
            screen.parentScreen.onHide();
            return;
        }
        if (screen.parentScreen instanceof AskScreen) {
            // An AskScreen gets the received question through one method or the sent question
            // through another, chosen by the flag.
            if (screen.useKindSource) {
                ((AskScreen) screen.parentScreen).requestAskerAction(index, screen.kindSource);
                screen.parentScreen.onHide();
                return;
            }
            ((AskScreen) screen.parentScreen).requestFriendAction(index, screen.locationSource);
            screen.parentScreen.onHide();
        }
    }
}
