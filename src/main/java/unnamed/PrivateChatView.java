/*
 * Shows a chat with one user. show() resets to page 1, and loadConversation enqueues a
 * ConversationRequest unless one is still running. onList then posts one task to the dispatcher
 * per message, followed by load-done and input-reset tasks. The friend, question, confirm and
 * photo callbacks show an alert. When their error token is "expired_token" they post a token task
 * instead, and refreshToken enqueues a TokenRefreshRequest whose saveCredentials stores the new
 * tokens and posts a follow-up. A successful question, confirm or photo send calls
 * resetRequestState, which rebuilds the layout and reloads the history. pendingRequest keeps
 * history loads from overlapping, and uploading with pendingUpload does the same for photos.
 */
package unnamed;

import com.norritro.eskimi.AppConstants;
import com.norritro.eskimi.Main;

import java.util.Hashtable;
import java.util.Vector;

import javax.microedition.io.ConnectionNotFoundException;
import javax.microedition.lcdui.Alert;
import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.Display;

/**
 * Chat screen for one other user. It pages in message history through ConversationRequest and sends
 * text and photos. It also offers friend, profile, photo and question actions. The static helpers
 * at the end give the posted tasks access to private state.
 */
public final class PrivateChatView extends MessageScreen implements ConversationListener, AskQuestionListener, FriendRequestListener, PhotoSendListener, ViewCallbacks, TextListener, ConversationPageListener, TokenRefreshListener {

    /**
     * Appears as a menu command only under command behavior 2, and only while the editor holds
     * text (see onTextChanged).
     */
    private MenuItem submitButton = new MenuItem("Submit", 1);

    /**
     * onEvent decides what this does from the friend flag: "0" sends a request, while "1" and "2"
     * only show an alert.
     */
    private MenuItem addFriendButton = new MenuItem("Add as a friend", 1);
    private MenuItem viewProfileButton = new MenuItem("View profile", 1);
    private MenuItem viewPhotoButton = new MenuItem("View photo", 1);
    private MenuItem askQuestionButton = new MenuItem("Ask question", 1);
    private MenuItem sendPhotoButton = new MenuItem("Send photo", 1);

    /**
     * The screen that the back command redisplays, and the one passed to showAccessDenied on a
     * load error.
     */
    final MessageScreen parentDisplay;
    /**
     * One shared spinner that is removed from and re-added to mainContainer around each history
     * request.
     */
    private LoadingSpinner spinner;
    /**
     * Set back to 1 by each show and sent with every ConversationRequest.
     */
    private int pageNumber;
    private UserProfile friend;

    /**
     * The order matters. mainContainer must exist before initLayout, which adds messageContainer
     * to it. initLayout also creates bottomContainer, which applyColors styles afterwards.
     */
    public PrivateChatView(MessageScreen parent, UserProfile profile, BackCommandListener backHandler) {
        super(profile.getNick(), backHandler);
        mainContainer = new Container(new BorderLayout());
        mainContainer.setEnabled(true);

        setLayout(new BorderLayout());
        setScrollable(false);

        addComponent("Center", mainContainer);
        
        this.friend = profile;
        this.parentDisplay = parent;

        spinner = new LoadingSpinner();
        initLayout();
        
        addCommand(backItem);
        setDefaultCommand(backItem);

        if(!friend.getFriend().equals("1")) addCommand(addFriendButton); // add as a friend option show only if user is not already a friend
        addCommand(viewProfileButton);
        addCommand(viewPhotoButton);
        addCommand(askQuestionButton);
        addCommand(sendPhotoButton);

        applyColors();

        setSmoothScrolling(false);

    }

    /**
     * The style object read from getStyle is applied as the unselected, selected and pressed
     * style, so all three states share the same blue background. redisplay calls this again.
     */
    private void applyColors() {
        Style s = getStyle();
        s.setBgColor(0x6498BD, true);
        setUnselectedStyle(s);
        setSelectedStyle(s);
        setPressedStyle(s);
        s = mainContainer.getStyle();
        s.setBgTransparency(255);
        s.setBgColor(0x6498BD, true);
        mainContainer.setUnselectedStyle(s);
        mainContainer.setSelectedStyle(s);
        mainContainer.setPressedStyle(s);
        s = bottomContainer.getStyle();
        s.setBgTransparency(255);
        s.setBgColor(0x6498BD, true);
        bottomContainer.setUnselectedStyle(s);
        bottomContainer.setSelectedStyle(s);
        bottomContainer.setPressedStyle(s);
        
    }

    /**
     * Can run more than once (resetRequestState calls it). Any old messageContainer is dropped
     * first, so the message list starts empty again.
     */
    private void initLayout() {
        if (messageContainer != null) {
            mainContainer.removeComponent(messageContainer);
            messageContainer = null;
        }
        messageContainer = new Container(new BoxLayoutManager(2)); 
        messageContainer.setFocusable(false);
  
        mainContainer.addComponent("Center", messageContainer);
        messageContainer.setScrollable(true);
        
        messageInput = new MessageEditor(1, 524288, this);
        messageInput.getSelectedStyle().setBgColor(0xFFFFFF);
        messageInput.getPressedStyle().setBgColor(0xFFFFFF);
        messageInput.getUnselectedStyle().setBgColor(0xFFFFFF);

        messageInput.setVisible(true);
        sendButton = new Button(AppConstants.loadImage("/send_btn.png"));
        // Send-button actions come back to onEvent, which matches them through getSourceItem().
        sendButton.addActionListener(this);
        bottomContainer = new InputPanel(sendButton);
        bottomContainer.addComponent("Center", messageInput);
        messageInput.resetEditor();
        // Under command behavior 2, sending goes through submitButton in the menu, so the
        // on-screen button is added only for the other behaviors.
        if (Dispatcher.getInstance().getCommandBehavior() != 2) bottomContainer.addComponent("East", sendButton);
        addComponent("South", bottomContainer);    

    }

    /**
     * On the first show without network, the screen shows an error text, makes exit the default
     * command and returns without loading. firstShow is static and is cleared only once a check
     * passes, so until then every show, from any instance, repeats the check.
     */
    public void show() {
        super.show();
        if (firstShow) {
            if (!RequestManager.isNetworkAvailable()) {
                setTitle("Error");
                TextItem msg = new TextItem("Please restart the application and allow network access.", 2, 2);
                msg.setUIID("Label");
                msg.setEditable(false);
                Style s = msg.getStyle();
                s.setBgTransparency(0);
                msg.getUnselectedStyle().setBgColor(0xFFFFFF);
                addComponent("Center", msg);
                msg.setGrowByContent(true);
                setDefaultCommand(exitItem);
                super.show();
                return;
            }
            firstShow = false;
        }
        // Every show starts again from page 1 and requests the history anew.
        pageNumber = 1;
        loadConversation();

        refresh();
        Main.getInstance().privateChatView = this;
        Main.getInstance().hideCategoryBar();
        
        if(messageInput != null) {
            messageInput.clear();
            messageInput.resetEditor();
        }

    }

    /**
     * Unlike show, this does not reload the conversation. It only restores the colors and clears
     * the editor.
     */
    public void redisplay() {
        super.redisplay();
        applyColors();
        if(messageInput != null) {
            messageInput.clear();
            messageInput.resetEditor();
        }
    }

    /**
     * A call made while the previous pendingRequest is not yet done is ignored, so only one
     * history request runs at a time.
     */
    private void loadConversation() {
        if (HttpRequest.isRequestDone(pendingRequest)) {
            busy = true;
            // Removing before adding keeps exactly one copy of the spinner in the center.
            mainContainer.removeComponent(spinner);
            mainContainer.addComponent("Center", spinner);
            pendingRequest = new ConversationRequest(friend.getId(), this, pageNumber);
            RequestManager.enqueue(pendingRequest);
            
        }
    }

    /**
     * Static, so it is shared by every chat view.
     */
    private static boolean firstShow = true;

    /**
     * Volatile because callback code and posted tasks read and write it. It is set when a load or
     * token refresh starts.
     */
    private volatile boolean busy = false;
    private HttpRequest pendingRequest;
    private HttpRequest pendingUpload;

    private Container messageContainer;
    private MessageEditor messageInput;
    private Button sendButton;
    /**
     * Records whether sending is enabled, so that onTextChanged adds submitButton only on the
     * change from empty to non-empty.
     */
    private boolean sendEnabled = false;
    private Container bottomContainer;

    /**
     * Waits for the insert task to finish on the dispatcher, then revalidates and focuses the new
     * item. If memory runs out, the message is dropped without notice.
     */
    public void onMessageReceived(final ChatMessage m) {
        try {
            if (messageContainer != null) {
                final PrivateChatListItem item = new PrivateChatListItem(m, this);
                final PrivateChatViewReceiveTask task = new PrivateChatViewReceiveTask(this, item);
                Dispatcher.getInstance().callSeriallyAndWait(task); 
                revalidate();
                item.requestFocus();
            }
        } catch (OutOfMemoryError err) {
        }
    }

    private Container mainContainer;

    /**
     * A null list means the load failed, and only the failure task is posted. Otherwise
     * PrivateChatViewListLoadedTask is queued before any insert task.
     */
    public void onList(final Vector messages, final String cursor) {
        final Dispatcher dispatch = Dispatcher.getInstance();
        if (messages == null) {
            dispatch.callSerially(new PrivateChatViewLoadFailedTask(this));
            return;
        }
        dispatch.callSerially(new PrivateChatViewListLoadedTask(this, messages));
        final int size = messages.size();
        for (int i = 0; i < size; i++) {
            try {
                final ChatMessage m = (ChatMessage) messages.elementAt(i);
                final PrivateChatListItem item = new PrivateChatListItem(m, this);
                final InsertTask task = new InsertTask(this, item);
                // For example, with 10 messages, indices 0 to 6 and 9 wait for their insert and
                // refresh, while 7 and 8 are only queued.
                if (i < 7 || i == size - 1) { // the first items and the last one are shown at once
                    dispatch.callSeriallyAndWait(task);
                    refresh();
                } else {
                    dispatch.callSerially(task);
                }
            } catch (OutOfMemoryError err) {
                // Running out of memory ends the load early, and the PrivateChatViewLoadDoneTask and PrivateChatViewInputResetTask
                // steps below are then never posted.
                return;
            }
        }
        // Posted after every insert task, so the cursor is handled once the list is filled.
        dispatch.callSerially(new PrivateChatViewLoadDoneTask(this, cursor));
        dispatch.callSerially(new PrivateChatViewInputResetTask(this));
    }

    /**
     * Only "expired_token" leads to a token refresh. Any other message, null included, shows
     * access denied with parentDisplay.
     */
    public void onError(final String message) {
        final Dispatcher dispatch = Dispatcher.getInstance();
        if (message != null && message.equals("expired_token")) {
            dispatch.callSerially(new PrivateChatViewLoadTokenTask(this));
            return;
        }
        showAccessDenied(parentDisplay);
    }

    /**
     * Acts on the message flag. "private_file" with a non-empty link opens the link through
     * platformRequest. The two Q&A flags open the question list. "friend_invite" shows an alert.
     * Null flags and any other value do nothing.
     */
    public void onSelected(ChatMessage message) {
        if(message.getFlags() != null) {
            if(message.getFlags().equals("private_file")) {
                if(message.getLink() != null) {
                    if(message.getLink().length() > 0) {
                        String uri = message.getLink();
                        try {
                            Main.getInstance().platformRequest(uri);
                        } catch (ConnectionNotFoundException ex) {
                            // If the platform cannot open the link, the trace is printed and
                            // nothing is shown to the user.
                            ex.printStackTrace();
                        }
                    }
                }
            } else if (message.getFlags().equals("ent_qa_new_question")){
                MainScreen.getInstance().showQuestions();
            } else if (message.getFlags().equals("ent_qa_user_answered")){
                MainScreen.getInstance().showQuestions();
            } else if (message.getFlags().equals("friend_invite")) {
                Alert alert = new Alert("Friend request", "You have friend request from " + friend.getNick(), null, null);
                // FOREVER keeps the alert up until the user picks a command. FriendRequestAlertListener
                // handles the choice.
                alert.setTimeout(Alert.FOREVER);
                alert.addCommand(new Command("Accept", Command.OK, 1));
                alert.addCommand(new Command("Reject", Command.OK, 2));
                alert.addCommand(new Command("Cancel", Command.CANCEL, 2));
                alert.addCommand(new Command("Back", Command.BACK, 1));
                alert.setCommandListener(new FriendRequestAlertListener(this));
                Dispatcher.getInstance(Main.getInstance());
                // The alert is shown through the MIDP Display directly rather than through this
                // screen.
                Display.getDisplay(Main.getInstance()).setCurrent(alert);
            }
        }
    }

    /**
     * Back cancels an unfinished history load, removes the spinner and cancels image requests,
     * then returns to parentDisplay without reaching super.onEvent. Every other path ends in
     * super.onEvent.
     */
    public void onEvent(final ActionEvent response) {
        final MenuItem cmd = response.getMenuItem();
        if (cmd == backItem) {
            if (pendingRequest != null && !pendingRequest.isCompleted()) {
                pendingRequest.release();
                pendingRequest = null;
                mainContainer.removeComponent(spinner);
            }

            pendingRequest = null;
            RequestManager.cancelImageRequests();
            parentDisplay.redisplay();
            return;
        } else if(cmd == submitButton || response.getSourceItem() == sendButton){ // submits message on hit of button
            // Both tasks are queued in order, so the text is sent before PrivateChatViewSentTask
            // runs.
            Dispatcher.getInstance().callSerially(new SendTextTask(this));
            Dispatcher.getInstance().callSerially(new PrivateChatViewSentTask(this));
        } else if(cmd == addFriendButton){
             // The flag "0" enqueues a request, "1" means already friends and "2" means an
             // invitation is pending. Null, empty or other values do nothing.
             String isFriend = friend.getFriend();
            if ((isFriend != null) && (isFriend.length() > 0)) {
                if (isFriend.equals("0")) {
                    FriendRequestOperation bfs = new FriendRequestOperation(friend.getId(), this);
                    RequestManager.enqueue(bfs);
                } else if(isFriend.equals("1")) {
                    Main.getInstance().showAlertMessage(this, "Add as a friend", "You are friends already.");
                } else if(isFriend.equals("2")){
                    Main.getInstance().showAlertMessage(this, "Add as a friend", "Invitation was already sent.");
                }
            }
        } else if(cmd == viewProfileButton){
            UserProfileScreen pf = new UserProfileScreen(this, friend.getId(), friend.getNick(), friend.getNick(), friend.getAge(), friend.getGender(), friend.getLookingFor(), friend.getCountry(), friend.getCity(), this);
            pf.show();
        } else if(cmd == viewPhotoButton){
            LargePhotoForm photoForm = new LargePhotoForm(friend.getNick(), friend.getLarge(), this);
            photoForm.show();
        } else if(cmd == askQuestionButton) {
            AskQuestionScreen qaForm = new AskQuestionScreen(this, friend.getId(), this);
            qaForm.show();
        } else if (cmd == sendPhotoButton) { // send a photo update
            Dispatcher.getInstance().callSerially(new SendPhotoFormTask(this));
        }

        super.onEvent(response);
    }

    /**
     * this is given to AskQuestionRequest as its listener.
     */
    public void sendQuestion(String title, String content) {
        final HttpRequest dq = new AskQuestionRequest(title, content, this);
        RequestManager.enqueue(dq);
    }

    /**
     * Stores the new token pair in the session before posting the follow-up task to the
     * dispatcher.
     */
    public void saveCredentials(final String accessToken, final String refreshToken) {
        session.setTokens(accessToken, refreshToken);
        final Dispatcher dispatch = Dispatcher.getInstance();
        dispatch.callSerially(new PrivateChatViewTokenRefreshedTask(this));
    }

    /**
     * Empties mainContainer, the message list and spinner included, before opening the menu.
     */
    public void onRetry() {
        mainContainer.removeAll();
        openMenu();
    }

    /**
     * Volatile guard that uploadPhotoRequest checks, so a second photo is not sent while one is in
     * flight.
     */
    private volatile boolean uploading = false;

    /**
     * Only acts while this screen is current. Typing "h" into an empty editor enables sending
     * once. Later letters skip the block because sendEnabled is already true. Deleting back to
     * empty disables sending and, under behavior 2, removes submitButton.
     */
    public void onTextChanged() {
        if (isCurrent()) { // toggle the send button
            if (messageInput.getText().length() == 0) {
                if (Dispatcher.getInstance().getCommandBehavior() == 2) {
                    removeCommand(submitButton);
                }      
                sendButton.setEnabled(false);
                sendEnabled = false;
            } else {
                if (!sendEnabled) {
                    if (Dispatcher.getInstance().getCommandBehavior() == 2) {
                        addCommand(submitButton);
                    }  
                    sendButton.setEnabled(true);
                    sendEnabled = true;
                }
            }
        }
    }

     
    public UserProfile getProfile() {
        return friend;
    }

    public void onFriendRequestSent() { // the friend request was sent
        Main.getInstance().showAlertMessage(this, "Add as a friend", "Friend request sent.");
    }

    /**
     * The request failed. An expired token posts a refresh instead of the alert.
     */
    public void onFriendRequestFailed(String token) {
        final Dispatcher dispatch = Dispatcher.getInstance();
        if (token != null && token.equals("expired_token")) {
            dispatch.callSerially(new PrivateChatViewFriendRequestTokenTask(this));
            return;
        }
        Main.getInstance().showAlertMessage(this, "Add as a friend", "Sending friend request failed. Please try again.");
    }

    /**
     * After the alert, the request state is reset and the conversation reloaded.
     */
    public void onDone() { // if confirm send worked out
        Main.getInstance().showAlertMessage(this, "confirm sent", "Friend request confirm sent.");
        resetRequestState();
    }

    /**
     * Reports a failed friend confirm. An expired token posts a refresh task instead of the alert.
     */
    public void onText(String token) {
        final Dispatcher dispatch = Dispatcher.getInstance();
        if (token != null && token.equals("expired_token")) {
            dispatch.callSerially(new PrivateChatViewConfirmTokenTask(this));
            return;
        }
        Main.getInstance().showAlertMessage(this, "Confirm sent", "Friend request confirm failed. Please try again.");
    }

    /**
     * pendingRequest must not be null here, because release() is called on it directly. The
     * rebuilt layout is then filled by a fresh load.
     */
    private void resetRequestState() {
        pendingRequest.release();
        pendingRequest = null;
        initLayout();
        loadConversation();
    }

    public void onQuestionSent() {
        Main.getInstance().showAlertMessage(this, "Ask question", "Question sent successfully.");
        resetRequestState();
    }

    public void onQuestionFailed(String token) {
        final Dispatcher dispatch = Dispatcher.getInstance();
        if (token != null && token.equals("expired_token")) {
            dispatch.callSerially(new PrivateChatViewQuestionTokenTask(this));
            return;
        }
        Main.getInstance().showAlertMessage(this, "Ask question", "Ask Question failed. Please try again.");
    }

    /**
     * Bytes without a type are sent as "jpeg". A null array is ignored.
     */
    public void onPhotoBytes(byte[] data) {
        if(data != null) {
            uploadPhoto(data, "jpeg");
        }
    }

    public void onPhotoBytesTyped(byte[] array, String type) {
        if (array != null) {
            uploadPhoto(array, type);
        }
    }

    /**
     * Hands the bytes to a ChatImagePreviewTask on the dispatcher, then requests garbage
     * collection.
     */
    private void uploadPhoto(byte[] array, String type) {
        final Dispatcher dispatch = Dispatcher.getInstance();
        dispatch.callSerially(new ChatImagePreviewTask(this, array, type));
        Runtime.getRuntime().gc();
        System.gc();
    }

    /**
     * The upload guards are cleared before the reload, so another photo can be sent.
     */
    public void onComplete() {
        uploading = false;
        pendingUpload = null;
        Main.getInstance().showAlertMessage(this, "Send photo", "Photo sent.");
        resetRequestState();
    }

    /**
     * The guards are cleared before the token check, so the expired-token path also allows a new
     * upload.
     */
    public void onUploadFailed(String token) {
        final Dispatcher dispatch = Dispatcher.getInstance();
        uploading = false;
        pendingUpload = null;
        if (token != null && token.equals("expired_token")) {
            dispatch.callSerially(new PrivateChatViewPhotoTokenTask(this));
            return;
        }
        Main.getInstance().showAlertMessage(this, "Send photo", "Photo sending failed. Please try again.");
    }

    /**
     * While the editor is editing and visible, no extra action is taken. Otherwise, any key whose
     * game action is not UP, DOWN, LEFT, RIGHT or FIRE, and whose code is not -6 or -7, clears the
     * editor and opens it.
     */
    public void keyPressed(int c) {
        int action = Dispatcher.getInstance().getGameAction(c);
        if (messageInput.isEditing() && (!messageInput.isEditing() || messageInput.isVisible())) {
            messageInput.isVisible();
        } else if (action != Canvas.UP && action != Canvas.DOWN && action != Canvas.LEFT && action != Canvas.RIGHT && action != Canvas.FIRE && c != -6 && c != -7) {
            // any other key opens the text editor
            messageInput.clear();
            messageInput.openTextEditor();
        }
        // Runs after every key, before the key is passed to the superclass.
        messageInput.resetEditor();
        super.keyPressed(c);
    }

    
    /**
     * PrivateChatViewSubmitDoneTask is posted before SubmitAndCloseTask, so it runs first.
     */
    public void onTextUnblocked() {
        Dispatcher.getInstance().callSerially(new PrivateChatViewSubmitDoneTask(this));
        Dispatcher.getInstance().callSerially(new SubmitAndCloseTask(this));
    }

    /**
     * These static accessors let the posted task classes reach this view's private state.
     */
    static Container getMessageContainer(PrivateChatView instance) {
        return instance.messageContainer;
    }

    static Container getMainContainer(PrivateChatView instance) {
        return instance.mainContainer;
    }

    static LoadingSpinner getSpinner(PrivateChatView instance) {
        return instance.spinner;
    }

    static boolean setBusy(PrivateChatView instance, boolean busy) {
        instance.busy = false;
        return false;
    }

    /**
     * The cast holds because initLayout always assigns an InputPanel to bottomContainer.
     */
    public final InputPanel getInputPanel() {
        return (InputPanel) bottomContainer;
    }

    public final Component getPage() {
        return this;
    }

    static MessageEditor getMessageInput(PrivateChatView instance) {
        return instance.messageInput;
    }

    /**
     * Marks the view busy and enqueues the refresh. The new tokens come back through
     * saveCredentials.
     */
    static void refreshToken(PrivateChatView instance) {
        instance.busy = true;
        final HttpRequest dq = new TokenRefreshRequest(instance);
        RequestManager.enqueue(dq);
    }

    /**
     * The text argument is unused. The text is read straight from the editor, and any exception
     * is swallowed.
     */
    static void sendMessageText(PrivateChatView instance, String text) {
        try {
            UrlEncoder msg = new UrlEncoder("", instance.messageInput.getText());
            ((AbstractConversation) Main.getInstance().currentConversation).addMessage(msg);
        } catch (Exception e) {
            
        }
        
    }

    static UserProfile getFriend(PrivateChatView instance) {
        return instance.friend;
    }

    /**
     * The instance is the request's listener, and onDone or onText reports the outcome.
     */
    static void sendFriendConfirm(PrivateChatView instance) {
        final FriendConfirmRequest request = new FriendConfirmRequest(instance.friend.getId(), instance);
        RequestManager.enqueue(request);
    }

    static HttpRequest setPendingRequest(PrivateChatView instance, HttpRequest req) {
        instance.pendingRequest = null;
        return instance.pendingRequest;
    }


    /**
     * Starts only when no upload is flagged and no unfinished pendingUpload exists. Otherwise the
     * call is dropped. The file name depends on the type. For example, "jpeg" gives
     * "image<millis>.jpg" with "image/jpeg", and "png" gives "image<millis>.png" with "image/png".
     */
    static void uploadPhotoRequest(PrivateChatView instance, byte[] array, String type) {
        if (!instance.uploading && (instance.pendingUpload == null || instance.pendingUpload.isCompleted())) {
            instance.uploading = true;
            // A null array clears the flag set just above, so later uploads are not blocked.
            if (array == null) {
                instance.uploading = false;
                return;
            }
            Hashtable params = new Hashtable();
            params.put("access_token", instance.session.getToken());
            params.put("recipient_id", instance.friend.getId()); // gets recipient ID
            instance.pendingUpload = new MultipartUploadRequest(params, "file", "image" + System.currentTimeMillis() + "." + (type.equals("jpeg") ? "jpg" : "png"), 
                    "image/" + type, array, instance);
            RequestManager.enqueue(instance.pendingUpload);
        }
    }

}
