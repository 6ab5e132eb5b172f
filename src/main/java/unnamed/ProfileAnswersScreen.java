/*
 * Shows the user's answered questions a page at a time and routes the actions offered on each
 * answer: friend requests, questions, profile and photo views, and photo uploads. loadAnswers
 * drops the previous request, hides both paging buttons, shows the spinner and enqueues an
 * AnsweredQuestionsRequest for pageIndex; onMessages and onError then post Runnable tasks to the
 * Dispatcher, and those tasks reach private state through the static accessors. An expired_token
 * error from the answers, friend, question or upload requests queues a token-refresh task in place
 * of the usual alert or failure screen.
 */
package unnamed;

import com.norritro.eskimi.AppConstants;
import com.norritro.eskimi.Main;

import java.util.Hashtable;
import java.util.Vector;

import javax.microedition.lcdui.Alert;
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.Display;

public final class ProfileAnswersScreen extends AnswersPage implements AnswerSelectListener, AskQuestionListener, FriendRequestListener, PhotoSendListener, TokenRefreshListener, AnsweredQuestionsListener {


    /**
     * Removed from the footer by loadAnswers before each request; pressing it asks for the next
     * page.
     */
    private Button nextPageButton = new Button("Show more");
    private Container answersContainer;


    /**
     * Lives in the header and lowers pageIndex when pressed.
     */
    private Button previousPageButton = new Button("Show more");

    /**
     * Static, so shared by every instance: the network check in show repeats until one show finds
     * the network available, and later shows skip it.
     */
    private static boolean firstShow = true;

    private Container headerContainer = new Container(new BorderLayout());
    private Container footerContainer = new Container(new BorderLayout());


    /**
     * Used as the target of the load-failed screen and handed out through getParentForm.
     */
    private MessageScreen parentForm;


    /**
     * Set by showPhotoOptions and read by uploadPhoto for the recipient id, so a photo option must
     * be chosen before an upload.
     */
    private AnswerRow friendParams;

    /**
     * Together with uploading, blocks a second upload: uploadPhoto returns while uploading is true
     * or this request is unfinished; onComplete and onUploadFailed clear both.
     */
    private HttpRequest pendingUpload;
    private volatile boolean uploading = false;


    public ProfileAnswersScreen(MessageScreen parent, BackCommandListener listener) {
        super("My answers", listener);

        parentForm = parent;

        container = new Container(new BoxLayoutManager(2));
        answersPanel = container;
        container.setScrollable(true);
        setLayout(new BoxLayoutManager(2));
        setScrollable(false);
        addComponent(container);
        applyStyle();


        spinner = new LoadingSpinner();

        if (answersContainer != null) {
            container.removeComponent(answersContainer);
            answersContainer = null;
        }
        // Paging starts at page 1. The previous-page button can lower it to 0 but never below.
        pageIndex = 1;
        answersContainer = new Container(new BoxLayoutManager(2));
        answersContainer.setScrollVisible(false);
        answersContainer.setScrollable(false);
        answersContainer.getStyle().setPadding(0, 0, 0, 0);

        // The add order fixes the layout: the header (where the previous-page button lives) goes above
        // the answers, and the footer (next-page button) goes below.
        container.addComponent(headerContainer);
        container.addComponent(answersContainer);
        container.addComponent(footerContainer);

        Dispatcher.getInstance().addEdtListener(this);

        // Both buttons report to onEvent, which tells them apart by source item.
        nextPageButton.addActionListener(this);
        previousPageButton.addActionListener(this);


        setupMenus();
    }

    /**
     * Handles the two paging buttons and the back item, then passes every event on to the
     * superclass.
     */
    public final void onEvent(ActionEvent response) {
        if (response.getSourceItem() == nextPageButton) {

            // Example: from the starting page 1 a press requests page 2.
            pageIndex += 1;
            // Cleared before loadAnswers, so clearRequests does not release this request or remove
            // the spinner. cancelImageRequests is still called.
            currentRequest = null;
            loadAnswers();

        } else if (response.getSourceItem() == previousPageButton) {

            // Example: at page 0 a press gives -1, which is clamped to 0, so page 0 is loaded
            // again.
            pageIndex -= 1;
            currentRequest = null;
            if (pageIndex < 0) {
                pageIndex = 0;
            }
            loadAnswers();

        } else if (response.getMenuItem() == backItem) {
            // The profile screen is shown first. Then the lists are emptied, and AnswersResetTask runs
            // later on the Dispatcher.
            resetAndShowProfile();
            answersContainer.removeAll();
            answersContainer.revalidate();
            container.removeAll();
            revalidate();
            System.gc();
            Runtime.getRuntime().gc();
            Dispatcher d = Dispatcher.getInstance();
            d.callSerially(new AnswersResetTask(this));
        }
        super.onEvent(response);
    }


    /**
     * Set true by loadAnswers and refreshToken.
     */
    private volatile boolean refreshing = false;

    /**
     * Drops any running request and the shown answers, then switches to the private chats screen.
     */
    private void resetAndShowProfile() {

        clearRequests();

        System.gc();
        Runtime.getRuntime().gc();
        MainScreen.getInstance().showPrivateChats();

    }


    /**
     * Only an unfinished request is released, and only then is the spinner removed; a finished or
     * null request is just forgotten. The answer list is emptied and image requests cancelled in
     * every case.
     */
    private void clearRequests() {
        if (currentRequest != null && !currentRequest.isCompleted()) {
            currentRequest.release();
            currentRequest = null;
            container.removeComponent(spinner);
        }
        currentRequest = null;
        answersContainer.removeAll();
        answersContainer.revalidate();
        RequestManager.cancelImageRequests();
        System.gc();

        Runtime.getRuntime().gc();
    }

    /**
     * The answers request in flight; null after clearRequests or a paging press.
     */
    private HttpRequest currentRequest;

    /**
     * On a first show without network access, shows an error label with exit as the back command
     * and returns without loading; firstShow stays true, so the check runs again on the next show.
     * Otherwise sets menus and title and loads the current page.
     */
    public final void show() {

        if (firstShow) {
            if (!RequestManager.isNetworkAvailable()) {
                setTitle("Error");
                TextItem label = new TextItem("Please restart the application and allow network access.", 2, 2);
                label.setUIID("Label");
                label.setFocusable(false);
                label.getStyle().setBgTransparency(0);
                label.getPressedStyle().setFgColor(0x00FFFFFF);
                container.addComponent(label);
                label.setGrowByContent(true);
                setBackCommand(exitItem);
                super.show();
                return;
            }
            firstShow = false;
        }

        setupMenus();
        setTitle("My answers");
       loadAnswers();
        Main.getInstance().hideCategoryBar();
        super.show();

    }

    private LoadingSpinner spinner;

    /**
     * Page number passed to AnsweredQuestionsRequest; set to 1 by the constructor.
     */
    private int pageIndex;

    private void loadAnswers() {

        // Runs first so the old request is released and the old answers cleared before
        // currentRequest is replaced.
        clearRequests();
        RequestManager.cancelImageRequests();
        // Failures while hiding the buttons or adding the spinner are ignored so the request is
        // still enqueued.
        try {
            refreshing = true;
            footerContainer.removeComponent(nextPageButton);
            headerContainer.removeComponent(previousPageButton);
            container.addComponent(spinner);
        } catch (Exception e) {
        }
        currentRequest = new AnsweredQuestionsRequest(this, pageIndex);
        RequestManager.enqueue(currentRequest);

        Runtime.getRuntime().gc();
        System.gc();
    }

    private void setupMenus() {
        addCommand(backItem);
        setBackCommand(backItem);
    }

    /**
     * A null vector means "not found" and an empty one goes home. Otherwise each answer is added
     * in vector order, and hasMore goes to AnswersPageResultsShownTask only after all items.
     */
    public final void onMessages(Vector messages, String hasMore) {
        Dispatcher dispatcher = Dispatcher.getInstance();
        if (messages == null) {
            dispatcher.callSerially(new AnswersNotFoundTask(this));
            return;
        }
        if (messages.size() <= 0) {
            dispatcher.callSerially(new AnswersPageLoadFailedTask(this));
            return;
        }

        // Queued before any item, so the dispatcher clears the old list before the new items are
        // added.
        dispatcher.callSerially(new AnswerListClearTask(this));

        for (int i = 0, size = messages.size(); i < size; i++) {
            try {
                AnswerRow answer = (AnswerRow) messages.elementAt(i);
                AnswerItem answerItem = new AnswerItem(answer, this);
                AnswerItemAddTask setItemTask = new AnswerItemAddTask(this, answerItem);
                // Waits until each item is added, so items appear in vector order and the results
                // task queued after the loop runs after them all.
                dispatcher.callSeriallyAndWait(setItemTask);
                this.repaint();
            } catch (OutOfMemoryError e) {
                // If memory runs out, the screen is reset to the profile and the remaining answers
                // are dropped. AnswersPageResultsShownTask is not queued.
                resetAndShowProfile();
                System.gc();
                return;
            }
        }
        dispatcher.callSerially(new AnswersPageResultsShownTask(this, hasMore));


        Runtime.getRuntime().gc();
        System.gc();
    }

    /**
     * expired_token queues a token refresh; any other error, null included, shows the load-failed
     * screen over parentForm.
     */
    public final void onError(String error) {

        Dispatcher d = Dispatcher.getInstance();
        if (error != null && error.equals("expired_token")) {
            d.callSerially(new AnswersTokenRefreshTask(this));
            return;
        }

        showLoadFailed(parentForm);
    }

    /**
     * Defers the chosen action and its answer to AnswersPageActionTask on the dispatcher.
     */
    public final void dispatchAction(int action, AnswerRow params) {

        Dispatcher d = Dispatcher.getInstance();

        d.callSerially(new AnswersPageActionTask(this, action, params));

    }

    /**
     * Opens a SelectionScreen with the user actions for this answer, passing this screen for both
     * listener arguments.
     */
    public final void handle(AnswerRow params) {

        SelectionScreen selectionScreen = new SelectionScreen(AppConstants.USER_ACTIONS, params, this, this);
        selectionScreen.onShow();


    }

    public final void sendQuestion(String question, String recipient) {

        AskQuestionRequest request = new AskQuestionRequest(question, recipient, this);
        RequestManager.enqueue(request);
    }

    public final void saveCredentials(String accessToken, String refreshToken) {
        // Tokens are stored before AnswersPageBackTask is queued.
        session.setTokens(accessToken, refreshToken);
        Dispatcher d = Dispatcher.getInstance();
        d.callSerially(new AnswersPageBackTask(this));
    }

    public final void onRetry() {
        handleExpiredSession();
    }

    /**
     * Only opens the menu.
     */
    private void handleExpiredSession() {
        openMenu();
    }

    public final void onFriendRequestSent() {
        Main.getInstance().showAlertMessage(this, "Add as a friend", "Friend request sent.");
    }


    /**
     * expired_token queues ProfileTokenRefreshTask, which calls refreshToken; any other error,
     * null included, shows the failure alert.
     */
    public final void onFriendRequestFailed(String error) {
        Dispatcher d = Dispatcher.getInstance();
        if (error != null && error.equals("expired_token")) {
            d.callSerially(new ProfileTokenRefreshTask(this));
            return;
        }
        Main.getInstance().showAlertMessage(this, "Add as a friend", "Sending friend request failed. Please try again.");
    }

    public final void onQuestionSent() {

        Main.getInstance().showAlertMessage(this, "Ask question", "Question sent successfully.");
    }

    /**
     * expired_token queues ProfileQuestionTokenRefreshTask; any other error, null included, shows
     * the failure alert.
     */
    public final void onQuestionFailed(String error) {

        Dispatcher d = Dispatcher.getInstance();
        if (error != null && error.equals("expired_token")) {
            d.callSerially(new ProfileQuestionTokenRefreshTask(this));
            return;
        }
        Main.getInstance().showAlertMessage(this, "Ask question", "Ask Question failed. Please try again.");
    }

    /**
     * Stores the friend for uploadPhoto, then shows an alert that stays until a command is chosen;
     * its four commands are handled by ProfilePhotoSourceListener.
     */
    public final void showPhotoOptions(AnswerRow friend) {
        friendParams = friend;


        Alert alert = new Alert("Send photo", "Send Photo to " + friend.getSenderNick(), null, null);
        alert.setTimeout(Alert.FOREVER);
        alert.addCommand(new Command("Camera", Command.OK, 1));
        alert.addCommand(new Command("Phone", Command.OK, 2));
        alert.addCommand(new Command("Cancel", Command.CANCEL, 2));
        alert.addCommand(new Command("Back", Command.BACK, 1));
        alert.setCommandListener(new ProfilePhotoSourceListener(this));
        Display.getDisplay(Main.getInstance()).setCurrent(alert);
    }

    /**
     * Null data is ignored; otherwise the photo is handled as jpeg.
     */
    public final void sendPhoto(byte[] imageData) {
        if (imageData != null) {
            processPhoto(imageData, "jpeg");
        }
    }

    public final void sendPhotoWithType(byte[] imageData, String format) {
        if (imageData != null) {
            processPhoto(imageData, format);
        }
    }

    /**
     * The preview runs later on the dispatcher through ProfilePhotoPreviewTask.
     */
    private void processPhoto(byte[] imageData, String format) {
        ProfilePhotoPreviewTask processingTask = new ProfilePhotoPreviewTask(this, imageData, format);
        Dispatcher.getInstance().callSerially(processingTask);
    }


    /**
     * Clears the upload guard first so another photo can be sent, then alerts and queues a screen
     * refresh.
     */
    public final void onComplete() {
        uploading = false;
        pendingUpload = null;
        Main.getInstance().showAlertMessage(this, "Send photo", "Photo sent.");
        ProfileControllerRefreshTask refreshRunner = new ProfileControllerRefreshTask(this);
        Dispatcher.getInstance().callSerially(refreshRunner);
    }

    /**
     * Clears the upload guard, then queues a token refresh for expired_token or alerts otherwise;
     * a screen refresh is queued in both cases.
     */
    public final void onUploadFailed(String error) {

        Dispatcher dispatcher = Dispatcher.getInstance();
        uploading = false;
        pendingUpload = null;
        if (error != null && error.equals("expired_token")) {
            ProfilePhotoTokenRefreshTask refreshTask = new ProfilePhotoTokenRefreshTask(this);
            dispatcher.callSerially(refreshTask);
        } else {
            Main.getInstance().showAlertMessage(this, "Send photo", "Photo sending failed. Please try again.");
        }

        ProfileControllerRefreshTask refreshTask = new ProfileControllerRefreshTask(this);
        dispatcher.callSerially(refreshTask);
    }


    static Container getAnswersContainer(ProfileAnswersScreen controller) {
        return controller.answersContainer;
    }

    static LoadingSpinner getSpinner(ProfileAnswersScreen controller) {
        return controller.spinner;
    }

    static boolean setRefreshing(ProfileAnswersScreen controller, boolean refreshing) {
        controller.refreshing = false;
        return false;
    }

    static MessageScreen getParentForm(ProfileAnswersScreen controller) {
        return controller.parentForm;
    }

    static Button getPreviousPageButton(ProfileAnswersScreen controller) {
        return controller.previousPageButton;
    }

    static Container getHeaderContainer(ProfileAnswersScreen controller) {
        return controller.headerContainer;
    }

    static Button getNextPageButton(ProfileAnswersScreen controller) {
        return controller.nextPageButton;
    }

    static Container getFooterContainer(ProfileAnswersScreen controller) {
        return controller.footerContainer;
    }

    static int getPageIndex(ProfileAnswersScreen controller) {
        return controller.pageIndex;
    }


    /**
     * Status 0 enqueues a friend request for the sender; 1 and 2 only show alerts; null, empty or
     * any other value does nothing.
     */
    static void handleFriendStatus(ProfileAnswersScreen controller, AnswerRow contact) {

        String friend = contact.getFriendStatus();
        if (friend != null && friend.length() > 0) {
            if (friend.equals("0")) {
                FriendRequestOperation friendRequest = new FriendRequestOperation(contact.getSenderId(), controller);
                RequestManager.enqueue(friendRequest);
            } else if (friend.equals("1")) {
                Main.getInstance().showAlertMessage(controller, "Add as a friend", "You are friends already.");
            } else if (friend.equals("2")) {
                Main.getInstance().showAlertMessage(controller, "Add as a friend", "Invitation was already sent.");
            }
        }
    }


    static void openProfileForm(ProfileAnswersScreen controller, AnswerRow params) {
        UserProfileScreen profileForm2 = new UserProfileScreen(controller, params.getProfileId(), params.getSenderNick(), params.getSenderNick(), params.getAge(), params.getGender(), params.getLookingFor(), params.getCountry(), params.getCity(), controller);
        profileForm2.onShow();
    }

    static void openPhotoForm(ProfileAnswersScreen controller, AnswerRow friend) {
        LargePhotoForm photoForm2 = new LargePhotoForm(friend.getSenderNick(), friend.getLarge(), controller);
        photoForm2.onShow();
    }

    static void openQuestionForm(ProfileAnswersScreen controller, AnswerRow params) {
        AskQuestionScreen askQuestionScreen = new AskQuestionScreen(controller, params.getProfileId(), controller);
        askQuestionScreen.onShow();
    }


    /**
     * Returns at once while another upload runs or is unfinished. The flag is set before the null
     * check and cleared again if data is null. format must be non-null and friendParams set.
     * Example: format jpeg gives a name like image<millis>.jpg with type image/jpeg; any other
     * format gets a .png name while the type uses the format as given.
     */
    static void uploadPhoto(ProfileAnswersScreen controller, byte[] imageData, String format) {
        if (controller.uploading) return;
        if (controller.pendingUpload != null && !controller.pendingUpload.isCompleted()) return;

        controller.uploading = true;

        if (imageData == null) {

            controller.uploading = false;
            return;
        }

        Hashtable fields = new Hashtable();
        fields.put("access_token", controller.session.getToken());
        fields.put("recipient_id", controller.friendParams.getSenderId());

        controller.pendingUpload = new MultipartUploadRequest(
                fields, "file",
                "image" + System.currentTimeMillis() + "." + (format.equals("jpeg") ? "jpg" : "png"),
                "image/" + format, imageData, controller);

        RequestManager.enqueue(controller.pendingUpload);
    }


    /**
     * Marks the screen refreshing and enqueues a TokenRefreshRequest with this screen as its
     * listener.
     */
    static void refreshToken(ProfileAnswersScreen controller) {
        controller.refreshing = true;
        TokenRefreshRequest tokenRequest = new TokenRefreshRequest(controller);
        RequestManager.enqueue(tokenRequest);
    }

}
