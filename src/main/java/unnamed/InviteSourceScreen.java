/*
 * Screen where the user picks where to invite people from: a private chat or friends. Each button
 * opens its screen by queuing a launch task on the dispatcher. The back command returns to the
 * conversation view.
 */
package unnamed;

import com.norritro.eskimi.Main;

public final class InviteSourceScreen extends MessageScreen {

    private Button privateChatButton;
    private Button friendsButton;

    public InviteSourceScreen(MessageScreen parentScreen, BackCommandListener backListener) {
        super("Invite", backListener);
        this.privateChatButton = new Button("From private chat");
        this.friendsButton = new Button("From friends");

        // The container sits inside a screen that does not scroll, and it scrolls itself.
        this.container = new Container(new BoxLayoutManager(2));
        this.container.setScrollable(true);
        this.setLayout(new BoxLayoutManager(2));
        setScrollable(false);
        this.addComponent(this.container);
        this.applyStyle();
        // A InviteBackCommand is set as back command first. backItem is set again after it, so
        // the later call decides.
        InviteBackCommand backCommand = new InviteBackCommand(
                this, "Back");
        // A press on this button reaches openPrivateChat through this listener.
        this.privateChatButton.addActionListener(new InvitePrivateChatListener(
                this));
        this.friendsButton.addActionListener(new InviteFriendsListener(
                this));
        this.addCommand(backCommand);
        this.setBackCommand(backCommand);
        this.container.addComponent(this.privateChatButton);
        this.container.addComponent(this.friendsButton);
        this.addCommand(this.backItem);
        this.setBackCommand(this.backItem);
    }

    public final void show() {
        super.show();
        Main.getInstance().hideCategoryBar();
    }

    @Override
    public final void onEvent(ActionEvent response) {
        MenuItem record = response.getMenuItem();
        Component item = response.getSourceItem();
        // Back goes straight to the conversation view. No event, back or any other, is passed on
        // to MessageScreen's handler here.
        if (record == backItem) {
            Main.conversationView.show();
            return;
        }
        if (item == privateChatButton) {
            openPrivateChat();
            return;
        }
        if (item == friendsButton) {
            openFriends();
            return;
        }
    }

    /**
     * Public so InvitePrivateChatListener can call it; the screen opens later, when the dispatcher
     * runs the launch task.
     */
    public final void openPrivateChat() {
        Dispatcher dispatcher = Dispatcher.getInstance();
        dispatcher.callSerially(new InvitePrivateChatLaunchTask(this));
    }

    private void openFriends() {
        Dispatcher dispatcher = Dispatcher.getInstance();
        dispatcher.callSerially(new InviteFriendsLaunchTask(this));
    }

    /**
     * Static route to the private openFriends for other classes in the package.
     */
    static void openFriendsFrom(InviteSourceScreen screen) {
        screen.openFriends();
    }

}
