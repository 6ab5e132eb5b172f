/*
 * Shows a pending room invitation and lets the user accept or deny it. show() puts a spinner in
 * the scrolling container and enqueues a GroupNameRequest for the sender. The answer comes back
 * through onList or onError, which hand UI work to Dispatcher tasks; those tasks reach the private
 * fields through the static accessors at the bottom. An "expired_token" error leads to
 * refreshToken, whose result arrives in saveCredentials and reschedules the screen. Accept runs
 * InviteJoinTask on the dispatcher, while Deny restores the app state saved under the "invit_"
 * keys and returns to parentScreen.
 */
package unnamed;

import com.norritro.eskimi.Main;

import java.util.Vector;

public final class InviteScreen extends MessageScreen implements TokenRefreshListener, ListCallback {

    private MessageScreen parentScreen;
    String fromName;
    String roomName;
    private LoadingSpinner loadingIndicator;
    private HttpRequest fetchRequest;
    Button acceptButton;
    Button denyButton;
    TextItem messageLabel;
    private RoomInfo invite;

    /**
     * Registers this screen with Dispatcher as an EDT listener, builds a non-scrolling outer
     * layout around a scrolling container, and routes both buttons and the back command to
     * onEvent.
     */
    public InviteScreen(MessageScreen parent, String from, String room,  BackCommandListener closeAction) {
        super("Invite",closeAction);
        this.acceptButton = new Button("Accept");
        this.denyButton = new Button("Deny");
        this.parentScreen = parent;
        this.fromName = from;
        this.roomName = room;
        Dispatcher.getInstance().addEdtListener(this);
        this.container = new Container(new BoxLayoutManager(2));
        this.container.setScrollable(true);
        this.setLayout(new BoxLayoutManager(2));
        this.setScrollable(false);
        this.addComponent(this.container);
        this.applyStyle();
        this.loadingIndicator = new LoadingSpinner();
        this.messageLabel = new TextItem();
        // messageLabel gets the same foreground color in its normal, selected, pressed and
        // disabled states, so focus never changes how the read-only text looks.
        this.messageLabel.getStyle().setFgColor(16777215,true);
        this.messageLabel.getSelectedStyle().setFgColor(16777215, true);
        this.messageLabel.getPressedStyle().setFgColor(16777215,true);
        this.messageLabel.getDisabledStyle().setFgColor(16777215,true);
        this.messageLabel.setEditable(false);
        this.messageLabel.setGrowByContent(true);
        this.messageLabel.setUIID("Label");
        this.messageLabel.getStyle().setBgTransparency(0);
        this.messageLabel.getStyle().setFgColor(16777215,true);
        this.messageLabel.getSelectedStyle().setFgColor(16777215,true);
        this.messageLabel.getDisabledStyle().setFgColor(16777215,true);
        this.messageLabel.getPressedStyle().setFgColor(16777215,true);
        this.acceptButton.addActionListener(this);
        this.denyButton.addActionListener(this);
        this.addCommand(this.backItem);
        this.setBackCommand(this.backItem);
    }

    /**
     * Each call adds the spinner again and enqueues a fresh GroupNameRequest, so the invite is
     * reloaded every time the screen is shown.
     */
    public final void show() {
        super.show();
        this.container.addComponent(this.loadingIndicator);
        this.fetchRequest = new GroupNameRequest(this,this.fromName);
        RequestManager.enqueue(this.fetchRequest);
        Main.getInstance().hideCategoryBar();
    }

    public final void onEvent(ActionEvent event) {
        MenuItem record = event.getMenuItem();
        // Back returns before super.onEvent, while Accept and Deny fall through to it after their
        // own handling.
        if(record == this.backItem) {
            this.parentScreen.show();
            return;
        } else if(event.getSourceItem() == this.acceptButton){
            Dispatcher.getInstance().callSerially(new InviteJoinTask(this));
        }else if(event.getSourceItem() == this.denyButton){
            try {
                // Puts back the internal_state stashed in infopool and drops the sender and room
                // entries; if any step throws, the remaining steps are skipped and the parent
                // screen is still shown.
                Main.getInstance().internal_state = (Integer)Main.getInstance().infopool.remove("invit_internal_state");
                Main.getInstance().infopool.remove("invit_from");
                Main.getInstance().infopool.remove("invit_room");
                Main.getInstance().setCurrentDisplay();
            } catch (Exception e) {
                ;
            }
            this.parentScreen.show();
        }

        super.onEvent(event);
    }

    public final void onList(Vector members) {
        Dispatcher dispatcher = Dispatcher.getInstance();
        // null means the load failed. A non-empty list keeps its first member as the invite. An
        // empty list runs InviteShowSenderTask and waits for it.
        if(members == null){
            dispatcher.callSerially(new InviteLoadFailedTask(this));
        }else{
            if(members != null && members.size() > 0){
                if(members.size() > 0) {
                    RoomInfo member = (RoomInfo)members.elementAt(0);
                    if(member != null){
                        this.invite = member;
                        dispatcher.callSerially(new InviteShowTask(this,member));
                        this.revalidate();
                    }
                }

                // Scheduled even when the first element is null, so the layout is refreshed
                // whether or not an InviteShowTask was queued.
                dispatcher.callSerially(new InviteRevalidateTask(this));
                return;
            }

            // Blocks the calling thread until InviteShowSenderTask has finished on the dispatcher.
            dispatcher.callSeriallyAndWait(new InviteShowSenderTask(this));
        }
    }

    public final void onError(String errorMessage) {
        Dispatcher dispatcher = Dispatcher.getInstance();
        // Only "expired_token" schedules InviteRequestTask; any other error shows
        // the load failure over the main screen.
        if (errorMessage != null && errorMessage.equals("expired_token")) {
            dispatcher.callSerially(new InviteRequestTask(this));
        } else {
            showLoadFailed(MainScreen.getInstance());
        }
    }

    /**
     * Stores the new token pair in the session first, so the InviteScreenShowTask scheduled next
     * runs with the new access token.
     */
    public final void saveCredentials(String accessToken, String refreshToken) {
        session.setTokens(accessToken, refreshToken);
        Dispatcher.getInstance().callSerially(new InviteScreenShowTask(this));
    }

    /**
     * A retry is handled like going back, by opening the menu.
     */
    public final void onRetry() {
        goBack();
    }

    public final void goBack() {
        this.openMenu();
    }

    /**
     * These package-level accessors let the dispatcher tasks read and replace the private invite
     * and spinner fields.
     */
    static RoomInfo getInvite(InviteScreen inviteScreen) {
        return inviteScreen.invite;
    }

    static LoadingSpinner getLoadingIndicator(InviteScreen inviteScreen) {
        return inviteScreen.loadingIndicator;
    }

    static RoomInfo setInvite(InviteScreen inviteScreen, RoomInfo member) {
        inviteScreen.invite = member;
        return member;
    }

    /**
     * Passes this screen to the TokenRefreshRequest so that the refreshed tokens come back through
     * saveCredentials.
     */
    static void refreshToken(InviteScreen inviteScreen) {
        TokenRefreshRequest request = new TokenRefreshRequest(inviteScreen);
        RequestManager.enqueue(request);
    }

}
