/*
 * Runs a one-to-one chat with a single inbox contact: it loads a conversation page through a
 * queued request, fills a scrolling message list, and sends typed text, photos, questions and
 * friend actions. Network work is queued on RequestManager with this screen as the listener, and
 * its results come back through the many listener callbacks below. On failure, most of these
 * callbacks post a token-refresh task when the code is "expired_token", and otherwise show an
 * alert. UI work from callbacks is posted through Dispatcher.callSerially. Package-static
 * accessors let those task classes read and change the private state.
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

public final class PrivateChatScreen extends MessageScreen 
		implements BlockUserListener, ConversationPageListener, MessageListener, FriendRequestListener,
		TextListener, FriendRejectListener, AskQuestionListener, ReportListener, PhotoSendListener,
		TokenRefreshListener, ViewCallbacks, ConversationListener {
	/**
	 * Used as the owner of the alert shown by onError for load failures.
	 */
	final MessageScreen parent;
	private InboxEntry friend;
	private Container messageList;
	private MessageEditor inputField;
	private Button sendButton;
	private MenuItem submitButton = new MenuItem("Submit", 1);
	private MenuItem addFriendCommand = new MenuItem("Add as a friend", 1);
	private MenuItem viewProfileCommand = new MenuItem("View profile", 1);
	private MenuItem viewPhotoCommand = new MenuItem("View photo", 1);
	private MenuItem askQuestionCommand = new MenuItem("Ask question", 1);
	private MenuItem sendPhotoCommand = new MenuItem("Send photo", 1);
	private MenuItem reportAbuseCommand = new MenuItem("Report abuse", 1);
	private MenuItem blockUserCommand =  new MenuItem("Block User", 1);
	private boolean sendEnabled = false;
	private Container bottomPanel;
	/**
	 * Static, so it is shared by every instance. It stays true until a show() finds the network
	 * available, so the check repeats until it passes once.
	 */
	private static boolean firstStart = true;
	private LoadingSpinner placeholder;
	/**
	 * Set when a load or token refresh is queued and cleared through clearLoading. Being volatile,
	 * a write from one thread is seen by others without locking.
	 */
	private volatile boolean loading = false;
	/**
	 * The conversation request in flight. loadConversation queues a new one only after
	 * HttpRequest.isRequestDone accepts this one.
	 */
	private HttpRequest currentTask;
	/**
	 * show() resets it to 1 before each load, and nothing in this class advances it.
	 */
	private int page;
	/**
	 * Together with uploadingPhoto, it keeps uploadPhoto from starting a second upload. onComplete
	 * and onUploadFailed clear both.
	 */
	private HttpRequest uploadTask;
	private volatile boolean uploadingPhoto = false;
	/**
	 * Its centre holds either the message list or the loading spinner placed over it.
	 */
	private Container contentPanel;

	public PrivateChatScreen(MessageScreen parent, InboxEntry friend, BackCommandListener back) {
		super(friend.getName(), back);
		// Registers before the layout is built so the Dispatcher can reach this screen as soon as
		// it exists.
		Dispatcher.getInstance().addEdtListener(this);
		contentPanel = new Container(new BorderLayout());
		contentPanel.setVisible(true);
		setLayout(new BorderLayout());
		setScrollable(false);
		addComponent("Center", contentPanel);
		this.friend = friend;
		this.parent = parent;
		placeholder = new LoadingSpinner();
		// Must run before applyStyles, which reads bottomPanel created here.
		buildLayout();
		this.addCommand(backItem);
		setDefaultCommand(backItem);
		// The add-friend command is left out when the status is "1", the value onEvent treats as
		// already being friends.
		if(!this.friend.getFriendStatus().equals("1")){
			addCommand(addFriendCommand);
		}
		addCommand(viewProfileCommand);
		addCommand(viewPhotoCommand);
		addCommand(askQuestionCommand);
		addCommand(sendPhotoCommand);
		addCommand(reportAbuseCommand);
		addCommand(blockUserCommand);
		applyStyles();
		setScrollable(false);
	}

	/**
	 * Each block sets one Style object as the unselected, selected and pressed style, so all three
	 * states share it and change together. Run again on show because buildLayout creates a new
	 * bottom panel.
	 */
	private void applyStyles(){
		Style style = this.getStyle();
		style.setBgColor(0x6498BD, true);
		setUnselectedStyle(style);
		setSelectedStyle(style);
		setPressedStyle(style);
		
		Style contentStyle = contentPanel.getSelectedStyle();
		contentStyle.setBgTransparency(255);
		contentStyle.setBgColor(0x6498BD, true);
		contentPanel.setUnselectedStyle(contentStyle);
		contentPanel.setSelectedStyle(contentStyle);
		contentPanel.setPressedStyle(contentStyle);
		
		Style bottomstyle = bottomPanel.getSelectedStyle();
		bottomstyle.setBgTransparency(255);
		bottomstyle.setBgColor(0x6498BD, true);
		bottomPanel.setUnselectedStyle(bottomstyle);
		bottomPanel.setSelectedStyle(bottomstyle);
		bottomPanel.setPressedStyle(bottomstyle);
	}
	
	
	@Override
	public final void onShow() {
		super.onShow();
		applyStyles();
		// Each time the form reappears, for example after returning from a profile or photo form,
		// the draft text is cleared.
		if(inputField != null){
			inputField.clearInput();
			inputField.postUpdate();
		}
	}

	/**
	 * Called from the constructor and from resetAfterAction. The old list is removed first so the
	 * centre of contentPanel never holds two lists.
	 */
	private void buildLayout() {
		if (messageList != null) {
			contentPanel.removeComponent(messageList);
			messageList = null;
		}
		messageList = new Container(new BoxLayoutManager(2));
		messageList.setFocusable(false);
		contentPanel.addComponent("Center", messageList);
		messageList.setScrollable(true);
		inputField = new MessageEditor(1, 524288, this);
		inputField.getStyle().setBgColor(0xffffff);
		inputField.getSelectedStyle().setBgColor(0xffffff);
		inputField.getPressedStyle().setBgColor(0xffffff);
		inputField.setFocusable(true);
		sendButton = new Button(AppConstants.loadImage("/send_btn.png"));
		sendButton.addActionListener(this);
		bottomPanel = new InputPanel(sendButton);
		bottomPanel.addComponent("Center", inputField);
		inputField.postUpdate();
		// When command behaviour is 2 the send button is not placed; sending then goes through the
		// submit menu command that onTextChanged adds.
		if (Dispatcher.getInstance().getCommandBehavior() != 2) bottomPanel.addComponent("East", sendButton);
		addComponent("South", bottomPanel);
	}

	@Override
	public final void show() {
		super.show();
		// On failure the error text replaces the chat, the default command becomes exit, and the
		// return skips loading. firstStart stays true so the next show checks again.
		if (firstStart) {
			boolean ready = true;

			if (!RequestManager.isNetworkAvailable()) {
				setTitle("Error");
				TextItem error = new TextItem("Please restart the application and allow network access.", 2, 2);
				error.setUIID("Label");
				error.setEditable(false);
				error.getStyle().setBgTransparency(0);
				error.getUnselectedStyle().setBgColor(0xffffff);
				addComponent("Center", error);
				error.setGrowByContent(true);
				setDefaultCommand(exitItem);
				// Shown a second time so the error label just added is displayed.
				super.show();
				ready = false;
			}

			if (!ready) {
				return;
			}
			firstStart = false;
		}

		// Each show starts again at the first page and registers this screen as Main's private
		// chat view.
		page = 1;
		loadConversation();
		applyStyles();
		revalidate();
		Main.getInstance().privateChatView = this;
		Main.getInstance().hideCategoryBar();

		if (inputField != null) {
			inputField.clearInput();
			inputField.postUpdate();
		}
	}

	private void loadConversation() {
		// If a request is still running, nothing new is queued and the spinner is left as it is.
		// Removing the spinner before adding it keeps it from being added twice.
		if (HttpRequest.isRequestDone(currentTask)) {
			loading = true;
			contentPanel.removeComponent(placeholder);
			contentPanel.addComponent("Center", placeholder);
			currentTask = new ConversationRequest(friend.getId(), this, page);
			RequestManager.enqueue(currentTask);
		}
		Runtime.getRuntime().gc();
		System.gc();
	}

	/**
	 * The sendEnabled flag records that the send controls are already enabled for non-empty text.
	 * Empty text resets it, so typing again re-enables them. The submit menu command is only
	 * touched when the connection state is 2.
	 */
	public final void onTextChanged() {
		if(!isCurrent()){
			return;
		}
		
		String text = inputField.getText();
		if (text.length() == 0) {
			if (Dispatcher.getInstance().getCommandBehavior() == 2) {
				removeCommand(submitButton);
			}
			sendEnabled = false;
			return;
		}

		if (!sendEnabled) {
			if (Dispatcher.getInstance().getCommandBehavior() == 2) {
				addCommand(submitButton);
			}
			sendButton.setEnabled(true);
			sendEnabled = true;
		}
	}

	private void clearMessageList() {
		messageList.removeAll();
		messageList.repaint();
	}

	/**
	 * A null list posts a PrivateChatLoadFailedTask and stops; an empty list still posts the refresh, panel
	 * update and mark-read steps. Messages 0 to 6 and the last one use callSeriallyAndWait, and the
	 * rest use callSerially. For 10 messages, indices 0–6 and 9 use callSeriallyAndWait, while 7
	 * and 8 are queued behind.
	 */
	public final void onList(Vector conversations, String hasMore) {
		Dispatcher dispatcher = Dispatcher.getInstance();

		// A null list means the load failed; an empty Vector is a valid empty chat.
		if (conversations == null) {
			dispatcher.callSerially(new PrivateChatLoadFailedTask(this));
			return;
		}

		// Queued before any message task.
		dispatcher.callSerially(new PrivateChatMessagesLoadedTask(this, conversations));

		int total = conversations.size();
		try {
			for (int i = 0; i < total; i++) {
				ChatMessage msg = (ChatMessage) conversations.elementAt(i);
				PrivateChatListItem chatItem = new PrivateChatListItem(msg, this);
				AddMessageTask task = new AddMessageTask(this, chatItem);
				if (i >= 7 && i != total - 1) {
					dispatcher.callSerially(task);
				} else {
					dispatcher.callSeriallyAndWait(task);
					revalidate();
				}
			}
		} catch (OutOfMemoryError e) {
			clearMessageList();
			return;
		}

		messageList.revalidate();
		dispatcher.callSerially(new ChatPanelUpdateTask(this));
		// Marking as read is requested only after every message was handed to the list.
		RequestManager.enqueue(new MarkReadRequest(friend.getId(), this));
		dispatcher.callSerially(new PrivateChatInputRefreshTask(this));
	}

	public final void onEvent(ActionEvent response) {
		MenuItem record = response.getMenuItem();
		
		// Back cancels an unfinished load, empties the list, cancels pending image requests, sets
		// Main's state to ONLINE and shows the private chat list rather than the parent screen.
		if (record == backItem) {
			if (currentTask != null && !currentTask.isCompleted()) {
				currentTask.release();
				currentTask = null;
				contentPanel.removeComponent(placeholder);
			}
			currentTask = null;
			messageList.removeAll();
			messageList.repaint();
			RequestManager.cancelImageRequests();
			System.gc();
			Runtime.getRuntime().gc();
			clearMessageList();
			Main.getInstance().internal_state = Main.ONLINE;
			Main.getInstance().getGuiOnlineMenu();
			System.gc();
			Runtime.getRuntime().gc();
			MainScreen.getInstance().showPrivateChats();
		} else   if ((record == submitButton || response.getSourceItem() == sendButton)) {
			Dispatcher.getInstance().callSerially(new PrivateChatSendTask(this));
			Dispatcher.getInstance().callSerially(new PrivateChatSentTask(this));
		}else if(record == addFriendCommand){
			// Status "0" sends a friend request; "1" and "2" only show an alert. A null, empty or
			// other status does nothing.
			String status = friend.getFriendStatus();
			if(status != null && status.length() > 0){
				if(status.equals("0")){
					FriendRequestOperation friendRequestOperation = new FriendRequestOperation(friend.getId(), this);
					RequestManager.enqueue(friendRequestOperation); 
				}else if(status.equals("1")){
					Main.getInstance().showAlertMessage(this, "Add as a friend", "You are friends already.");
				}else if(status.equals("2")){
					Main.getInstance().showAlertMessage(this, "Add as a friend", "Invitation was already sent.");
				}
			}
		} else if (record == viewProfileCommand) {
			UserProfileScreen profile = new UserProfileScreen(this, friend.getId(), friend.getName(), friend.getName(), friend.getAge(), friend.getGender(), "-", friend.getCountry(), friend.getCity(), this);
			profile.show();
		} else if (record == viewPhotoCommand) {
			LargePhotoForm photo = new LargePhotoForm(friend.getName(), friend.getPhotoUrl(), this);
			photo.show();
		} else if (record == askQuestionCommand ) {
			// Passing this screen as parent makes the form's Ask call sendQuestion here.
			AskQuestionScreen askQuestion = new AskQuestionScreen(this, friend.getId(), this);
			askQuestion.show();
		} else if (record == sendPhotoCommand ) {
			Dispatcher.getInstance().callSerially(new PhotoSendDialogTask(this));
		} else if (record == reportAbuseCommand ) {
			ReportAbuseScreen report = new ReportAbuseScreen(this, this);
			report.show();
		}else if (record == blockUserCommand ) {
			// The block is queued at once with no confirmation step; the reply arrives in onClose
			// or onMessage.
			BlockUserRequest block = new BlockUserRequest(friend.getId(), this);
			RequestManager.enqueue(block);
		}
	}
	
	/**
	 * After a friend confirm, the layout is rebuilt and the conversation reloaded.
	 */
	public final void onDone() {
		Main.getInstance().showAlertMessage(this, "confirm sent", "Friend request confirm sent.");
		resetAfterAction();
	}
	
	/**
	 * Shared by onDone, onQuestionSent, onComplete and onFriendDeclined. currentTask is released
	 * and nulled first because loadConversation queues a new request only when
	 * HttpRequest.isRequestDone accepts the current one.
	 */
	private void resetAfterAction(){
		currentTask.release();
		currentTask = null;
		buildLayout();
		loadConversation();
	}
	
	public final void sendReport(String reason)
	{
		ReportViolationRequest request = new ReportViolationRequest(friend.getId(), reason, this);
		RequestManager.enqueue(request);
	}

	public final void onError(String code) {
		Dispatcher dispatcher = Dispatcher.getInstance();
		// Any code other than "expired_token", including null, shows the alert on the parent
		// screen, not on this one.
		if (code == null || !code.equals("expired_token")) {
			Main.getInstance().showAlertMessage(this.parent, AppConstants.titles[0], "Error occured while loading private chats. Please try again");
			return;
		}
		dispatcher.callSerially(new PrivateChatLoadTokenTask(this));

	}

	public final void saveCredentials(String accessToken, String refreshToken) {
		// The tokens are stored before the task is posted, so the task reads the new ones from the
		// session.
		session.setTokens(accessToken, refreshToken);
		Dispatcher dispatcher = Dispatcher.getInstance();
		dispatcher.callSerially(new PrivateChatScreenTokenRefreshedTask(this));	
	}

	public final InboxEntry getFriend(){
		return friend;
	}
	
	public final void onRetry() {
		contentPanel.removeAll();
		openMenu();
	}

	/**
	 * New messages are appended through a task that the caller waits for. The message is dropped
	 * if the list is not built yet or if memory runs out.
	 */
	public final void onMessageReceived(ChatMessage msg) {
		try {
			if (messageList != null) {
				PrivateChatListItem item = new PrivateChatListItem(msg, this);
				HistoryUpdateTask task = new HistoryUpdateTask(this, item);
				Dispatcher.getInstance().callSeriallyAndWait(task);
				contentPanel.revalidate();
			}
		} catch (OutOfMemoryError err) {
			return;
		}
	}

	/**
	 * Behaviour depends on the message flags: a private file opens its link through the platform,
	 * both question flags open the questions screen, and a friend invite shows a native alert
	 * whose commands go to RequestCommandListener. Null or other flags do nothing, and any
	 * exception is printed and swallowed.
	 */
	public final void onSelected(ChatMessage chatMessage) {
		try {
			if(chatMessage.getFlags() == null){
				return;
			}
			
			if(chatMessage. getFlags().equals("private_file")){
				if(chatMessage.getLink() != null &&  chatMessage.getLink().length() > 0){
					String url = chatMessage.getLink();
					try {
						Main.getInstance().platformRequest(url);
					} catch (ConnectionNotFoundException e) {
						e.printStackTrace();
					}
				}
			}else if(chatMessage.getFlags().equals("ent_qa_new_question")){
				MainScreen.getInstance().showQuestions();
			}else if(chatMessage.getFlags().equals("ent_qa_user_answered")){
				MainScreen.getInstance().showQuestions();
			}else if(chatMessage.getFlags().equals("friend_invite")){
				Alert alert = new Alert("Friend request", "You have friend request from " + friend.getName(), null, null);
				alert.setTimeout(Alert.FOREVER);
				alert.addCommand(new Command("Accept", Command.OK, 2));
				alert.addCommand(new Command("Reject", Command.CANCEL, 1));
				alert.addCommand(new Command("Cancel", Command.CANCEL, 2));
				alert.addCommand(new Command("Back", Command.BACK, 1));
				alert.setCommandListener(new RequestCommandListener(this));
				Dispatcher.init(Main.getInstance());
				Display.getDisplay(Main.getInstance()).setCurrent(alert);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * Photos arriving here are always treated as "jpeg", which in uploadPhoto gives a .jpg name
	 * and an image/jpeg type.
	 */
	public final void sendPhoto(byte[] photo)
	{
		if(photo != null){
			showPhotoPreview(photo, "jpeg");
		}
	}
	
	/**
	 * A decode failure is caught and handled like a null image, so the user sees the invalid-image
	 * alert.
	 */
	private void showPhotoPreview(byte[] bytes, String type){
		Image2 image = null;
		try {
			image = Image2.createImage(bytes, 0, bytes.length);
		} catch (Exception e) {
			image = null;
		}
		
		if(image != null){
			PhotoForm photo = new PhotoForm(this, this);
			Container content = new Container(new BorderLayout());
		    photo.setScrollable(false);
		    content.setVisible(true);
		    PhotoForm.styleForm(content);
			
			Style style = photo.getStyle();
			style.setMargin(0, 0, 0, 0);
			style.setPadding(0, 0, 0, 0);
			style.setBgTransparency(255);
			style.setBgColor(0x6498BD, true);
			photo.setUnselectedStyle(style);
			photo.setSelectedStyle(style);
			photo.setPressedStyle(style);
			// Halving by shift, so a 640x480 image previews at 320x240; the Send listener gets the
			// original bytes, not the scaled copy.
			Image2 previewImage = image.scaled(image.getWidth() >> 1, image.getHeight() >> 1);
			
			Label label = new Label(previewImage);
			label.getStyle().setBgTransparency(0);
			
			// This local button shadows the chat's send field; its presses go only to the photo
			// send listener.
			Button sendButton = new Button("Send");
			sendButton.addActionListener(new PrivateChatPhotoSendListener(this, bytes, type));
			
			content.addComponent("Center", label);
			content.addComponent("South", sendButton);
			photo.addComponent(content);
			Dispatcher dispatcher = Dispatcher.getInstance();
			content.revalidate();
			// The finished preview form is shown through a posted task, not directly.
			dispatcher.callSerially(new PrivateChatPhotoFormShowTask(this, photo));
		}else{
			Main.getInstance().showAlertMessage(this, "Invalid image", "Please select a valid image type.");
		}
	}

	public final void sendPhotoWithType(byte[] bytes, String type)
	{
		if(bytes != null){
			showPhotoPreview(bytes, type);
		}
	}

	/**
	 * Called by AskQuestionScreen; the reply arrives in onQuestionSent or onQuestionFailed.
	 */
	public final void sendQuestion(String questionID, String question)
	{
		AskQuestionRequest sendQuestion = new AskQuestionRequest(questionID, question, this);
		RequestManager.enqueue(sendQuestion);
	}

	public final void onFriendRequestSent() {
		Main.getInstance().showAlertMessage(this, "Add as a friend", "Friend request sent.");
	}

	public final void onFriendRequestFailed(String error) {
		Dispatcher dispatcher = Dispatcher.getInstance();
		if (error != null && error.equals("expired_token")) {
			dispatcher.callSerially(new PrivateChatFriendRequestTokenTask(this));
			return;
		}
		Main.getInstance().showAlertMessage(this, "Add as a friend", "Sending friend request failed. Please try again.");
	}

	public final void onText(String error) {
		Dispatcher dispatcher = Dispatcher.getInstance();
		if (error != null && error.equals("expired_token")) {
			dispatcher.callSerially(new PrivateChatConfirmTokenTask(this));
			return;
		}
		Main.getInstance().showAlertMessage(this, "confirm sent", "Friend request confirm failed. Please try again.");
	}

	public final void onQuestionSent() {
		Main.getInstance().showAlertMessage(this, "Ask question", "Question sent successfully.");
		resetAfterAction();
	}

	public final void onQuestionFailed(String error) {
		Dispatcher dispatcher = Dispatcher.getInstance();
		if (error != null && error.equals("expired_token")) {
			dispatcher.callSerially(new PrivateChatQuestionTokenTask(this));
			return;
		}
		Main.getInstance().showAlertMessage(this, "Ask question", "Ask Question failed. Please try again.");
	}

	public final void onComplete() {
		// The upload guard is cleared before the alert so another photo can be sent right away.
		uploadingPhoto = false;
		uploadTask = null;
		Main.getInstance().showAlertMessage(this, "Send photo", "Photo sent.");
		resetAfterAction();
	}

	public final void onUploadFailed(String error) {
		Dispatcher dispatcher = Dispatcher.getInstance();
		// Cleared before the token check, so uploadPhoto accepts a new upload on either path.
		uploadingPhoto = false;
		uploadTask = null;
		if (error != null && error.equals("expired_token")) {
			dispatcher.callSerially(new PrivateChatPhotoTokenTask(this));
			return;
		}
		Main.getInstance().showAlertMessage(this, "Send photo", "Photo sending failed. Please try again.");
	}

	public final void onFriendDeclined() {
		Main.getInstance().showAlertMessage(this, "decline sent", "Friend request declined.");
		resetAfterAction();
	}

	public final void onFriendDeclineFailed(String error) {
		Dispatcher dispatcher = Dispatcher.getInstance();
		if (error != null && error.equals("expired_token")) {
			dispatcher.callSerially(new PrivateChatDeclineTokenTask(this));
			return;
		}
		Main.getInstance().showAlertMessage(this, "decline failed", "Friend request decline failed. Please try again.");
	}

	public final void onClose() {
		Main.getInstance().showAlertMessage(this, "User blocked", "User block request sent successfully.");
	}

	public final void onMessage(String error) {
		Dispatcher dispatcher = Dispatcher.getInstance();
		if (error != null && error.equals("expired_token")) {
			dispatcher.callSerially(new PrivateChatBlockTokenTask(this));
			return;
		}
		Main.getInstance().showAlertMessage(this, "User block failed", "Failed to send block request. Please try again.");
	}

	public final void onReportSent() {
		Main.getInstance().showAlertMessage(this, "Report sent", "Report sent successfully.");
	}

	public final void onReportFailed(String error) {
		Dispatcher dispatcher = Dispatcher.getInstance();
		if (error != null && error.equals("expired_token")) {
			dispatcher.callSerially(new PrivateChatReportTokenTask(this));
		} else {
			Main.getInstance().showAlertMessage(this, "Send report failed", "Failed to send report. Please try again.");
		}
		// Unlike the other failure handlers, this one also posts the parent-show task on both
		// paths.
		Dispatcher.getInstance().callSerially(new PrivateChatParentShowTask(this));
	}

	@Override
	public final void keyPressed(int keyCode) {
		int action = Dispatcher.getInstance().getGameAction(keyCode);
		// The first test holds only while the field is focused and already editing, and then keys
		// are left to the editor. The -6 and -7 key codes are excluded along with the game
		// actions.
		if (inputField.hasFocus() && (!inputField.hasFocus() || inputField.isEditing())) {
			inputField.isEditing();
		} else if (action != Canvas.UP && action != Canvas.DOWN && action != Canvas.LEFT && action != Canvas.RIGHT && action != Canvas.FIRE && keyCode != -6 && keyCode != -7) {
			// keys other than navigation and soft keys go to the text editor
			inputField.clearInput();
			inputField.openTextEditor();
		}
		// Every key, handled or not, refreshes the editor and then reaches the base handler.
		inputField.postUpdate();
		super.keyPressed(keyCode);
	}

	/**
	 * The send task runs as for the button, but it is followed by the submit-done task instead of
	 * the sent task.
	 */
	public final void onTextUnblocked() {
		System.out.println("Here text changehh dospfsd");
		Dispatcher.getInstance().callSerially(new PrivateChatSendTask(this));
		Dispatcher.getInstance().callSerially(new PrivateChatSubmitDoneTask(this));
	}

	static LoadingSpinner getPlaceholder(PrivateChatScreen obj) {
		return obj.placeholder;
	}

	static Container getContentPanel(PrivateChatScreen obj) {
		return obj.contentPanel;
	}

	/**
	 * Always sets loading to false and returns false, whatever value is passed.
	 */
	static boolean clearLoading(PrivateChatScreen obj, boolean value) {
		obj.loading = false;
		return false;
	}

	static void clearMessages(PrivateChatScreen obj) {
		obj.clearMessageList();
	}

	static Container getMessageList(PrivateChatScreen obj) {
		return obj.messageList;
	}

	public final InputPanel getInputPanel() {
		return (InputPanel) bottomPanel;
	}

	public final Component getPage() {
		return this;
	}

	static MessageEditor getInputField(PrivateChatScreen obj) {
		return obj.inputField;
	}

	/**
	 * The message is built from the field's current text and added to Main's current conversation,
	 * cast to AbstractConversation. Any exception, such as a failed cast, is swallowed, so nothing
	 * is sent and nothing is reported.
	 */
	static void sendMessageText(PrivateChatScreen obj, String text) {
		try{
			UrlEncoder message = new UrlEncoder("", obj.inputField.getText());
			((AbstractConversation) Main.getInstance().currentConversation).addMessage(message);
		}catch(Exception e){
		}
	}

	/**
	 * Marks loading and queues a refresh with this screen as listener; saveCredentials is the
	 * TokenRefreshListener method that stores the result.
	 */
	static void refreshToken(PrivateChatScreen obj) {
		obj.loading = true;
		RequestManager.enqueue( new TokenRefreshRequest(obj));
	}
	
	/**
	 * Always nulls currentTask and returns null, whatever value is passed.
	 */
	static HttpRequest clearCurrentTask(PrivateChatScreen obj, HttpRequest value) {
		obj.currentTask = null;
		return null;
	}
	
	static void sendFriendConfirm(PrivateChatScreen obj) {
		FriendConfirmRequest request = new FriendConfirmRequest(obj.friend.getId(), obj);
		RequestManager.enqueue(request);
    }

	static void sendFriendReject(PrivateChatScreen obj) {
	    FriendRejectRequest request = new FriendRejectRequest(obj.friend.getId(), obj);
		RequestManager.enqueue(request);
    }

	static InboxEntry getFriendOf(PrivateChatScreen obj) {
		return obj.friend;
	}
	
	static void uploadPhoto(PrivateChatScreen obj, byte[] data, String type){
		// Returns while an upload is flagged or an upload request is still running. The flag is
		// set before the null check, so a null payload has to clear it again.
		if(obj.uploadingPhoto || (obj.uploadTask != null && !obj.uploadTask.isCompleted())){
			return;
		}
		
		obj.uploadingPhoto = true;
		
		if(data == null){
			obj.uploadingPhoto = false;
			return;
		}
		
		Hashtable fields = new Hashtable();
		fields.put("access_token", obj.session.getToken());
		fields.put("recipient_id", obj.friend.getId());
		
		// For type "jpeg" the file is named image<millis>.jpg with type image/jpeg. Any other type
		// gets a .png name but keeps image/<type>.
		obj.uploadTask = new MultipartUploadRequest(fields, "file", "image" + System.currentTimeMillis()+ "." + (type.equals("jpeg") ? "jpg" : "png"), "image/" + type, data, obj);
		RequestManager.enqueue(obj.uploadTask);
	}
}
