/*
 * Finds other members either by nickname, through a MemberSearchRequest, or from the phone's
 * address book. show rebuilds the nickname field and two buttons each time. The nickname button is
 * enabled only while the field holds text, as tracked by handle. An address-book search needs a
 * phone number in the session status. Without one, a PhoneNumberPage collects it and onMsisdnSaved
 * resumes the search. Results arrive through onMessages, failures through onStatus and
 * onMsisdnError, and an "expired_token" status posts a refresh task whose tokens come back through
 * saveCredentials.
 */
package unnamed;

import com.norritro.eskimi.AppConstants;
import com.norritro.eskimi.Main;

import java.util.Vector;

import javax.microedition.lcdui.TextField;
import javax.microedition.pim.PIM;

public final class FindFriendForm extends MessageScreen implements MsisdnListener, TokenRefreshListener, MemberSearchCallback, TextChangeListener {
    private CallbackTextField nickField;
    private Button findByNickButton;
    private Button findAddressBookButton;
    private HttpRequest searchRequest;
    /**
     * Mirrors whether the nickname button is enabled, so handle changes the button only when the
     * field switches between empty and non-empty.
     */
    private boolean hasNickname = false;
    private LoadingSpinner contentBox;
    /**
     * Passed to every MemberSearchRequest. It is never reassigned in this class, so it stays 1.
     */
    private int searchMode = 1;
    private PIM pim = null;

    public FindFriendForm(BackCommandListener backListener) {
        super(AppConstants.titles[4], backListener);
        // The PIM instance from the optional PIM package is kept for the address-book search task,
        // which reads it through getPim.
        this.pim = PIM.getInstance();
        Dispatcher.getInstance().addEdtListener(this);
        this.container = new Container(new BoxLayoutManager(2));
        this.container.setScrollable(true);
        setLayout(new BoxLayoutManager(2));
        setScrollable(false);
        addComponent(this.container);
        applyStyle();
        this.contentBox = new LoadingSpinner();

        this.nickField = new CallbackTextField(1, TextField.NON_PREDICTIVE, this);
        this.nickField.setMaxSize(20);
        this.nickField.setHint("enter nick");

        this.findByNickButton = new Button("Find From Frostline");
        this.findByNickButton.addActionListener(this);
        // The button starts disabled because the field starts empty; handle enables it once text
        // is typed.
        this.findByNickButton.setEnabled(false);

        Style style = this.findByNickButton.getDisabledStyle();
        style.setFgColor(0x9F9F9F, true);

        this.findAddressBookButton = new Button("Find From Address Book");
        this.findAddressBookButton.addActionListener(this);
        this.findAddressBookButton.setEnabled(true);
        style = this.findAddressBookButton.getDisabledStyle();
        style.setFgColor(0x9F9F9F, true);

        setBackCommand(this.backItem);
        addCommand(this.backItem);
    }

    public final void show() {
        // The controls are added again on each show, because searching, going back and resetForm
        // all clear the container.
        this.container.removeAll();
        this.container.addComponent(this.nickField);
        this.container.addComponent(this.findByNickButton);
        this.container.addComponent(this.findAddressBookButton);
        this.container.revalidate();
        Main.getInstance().showCategoryBar(4);
        super.show();
    }

    public final void resetForm() {
        this.container.removeAll();
        this.searchRequest = null;
        show();
    }

    public final void onEvent(ActionEvent event) {
        Component source = event.getSourceItem();
        MenuItem command = event.getMenuItem();

        if (source == this.findByNickButton) {
            String query = this.nickField.getText();
            // A null or all-whitespace query does nothing. Otherwise the controls are replaced by
            // the spinner while the request runs, with this form as its callback.
            if (query != null && query.trim().length() > 0) {
                this.container.removeAll();
                this.container.addComponent(this.contentBox);
                this.container.revalidate();
                this.searchRequest = new MemberSearchRequest(query, null, this, this.searchMode);
                RequestManager.enqueue(this.searchRequest);
            }
        } else if (source == this.findAddressBookButton) {
            // The session status holds the phone number saved by onMsisdnSaved. While it is null
            // or empty, the number is asked for first.
            if (this.session.getStatus() == null || this.session.getStatus().length() <= 0) {
                PhoneNumberPage page = new PhoneNumberPage(this, this);
                page.show();
            } else {
                searchContacts(this.nickField.getText());
            }
        } else if (command == this.backItem) {
            MainScreen.getInstance().reloadStats();
            cancelTask();
            cancelTask();
            this.container.removeAll();
            goBack();
        }
        super.onEvent(event);
    }

    /**
     * An unfinished request is released and pending image requests are cancelled. The field is
     * cleared whether or not a request was running.
     */
    private void cancelTask() {
        if (this.searchRequest != null && !this.searchRequest.isCompleted()) {
            RequestManager.cancelImageRequests();
            this.searchRequest.release();
            this.searchRequest = null;
        }
        this.searchRequest = null;
    }

    private void searchContacts(String filter) {
        // The address-book search runs on its own thread, off the thread that handled the button
        // press.
        Thread thread = new Thread(new AddressBookSearchTask(this, filter));
        thread.start();
    }

    /**
     * Acts only while this form is current. For example, typing "a" enables the button once,
     * further characters change nothing, and deleting back to empty disables it again.
     */
    public final void handle(TextItem item) {
        if (isCurrent()) {
            if (this.nickField.getText().length() == 0) {
                Dispatcher.getInstance().getCommandBehavior();
                this.findByNickButton.setEnabled(false);
                this.hasNickname = false;
            } else if (!this.hasNickname) {
                Dispatcher.getInstance().getCommandBehavior();
                this.findByNickButton.setEnabled(true);
                this.hasNickname = true;
            }
        }
    }

    /**
     * Null items clear the form and return to the main screen. An empty vector shows a "No user"
     * alert, with the wording chosen by searchContacts. Any other result posts a FindFriendResultsTask.
     */
    public final void onMessages(Vector items, String nickToSearch, boolean searchContacts, String title) {
        Dispatcher dispatcher = Dispatcher.getInstance();
        if (items == null) {
            this.nickField.setText("");
            this.container.removeAll();
            MainScreen.getInstance().show();
            // The network error is shown over the main screen, which has just been made current.
            showNetworkError(MainScreen.getInstance());
            return;
        }

        if (items.size() <= 0) {
            this.nickField.setText("");
            this.container.removeAll();
            show();
            String message;
            if (searchContacts) {
                message = "Sorry, none of your Phone Book contacts have updated their phone numbers with Frostline or are not using Frostline";
            } else {
                message = "No user found.Try Again.";
            }
            Main.getInstance().showAlertMessage(this, "No user", message);
            return;
        }

        try {
            dispatcher.callSerially(new FindFriendResultsTask(this, items, searchContacts, title, nickToSearch));
        } catch (Exception e) {
        }
    }

    /**
     * Every status other than "expired_token", including null, gets the same phone-book alert.
     */
    public final void onStatus(String status) {
        Dispatcher dispatcher = Dispatcher.getInstance();
        if (status == null || !status.equals("expired_token")) {
            Main.getInstance().showAlertMessage(this, "Find friend", "Sorry, none of your Phone Book contacts have updated their phone numbers with Frostline or are not using Frostline");
        } else {
            dispatcher.callSerially(new FindFriendFormTokenRefreshTask(this));
        }
    }

    public final void saveCredentials(String accessToken, String refreshToken) {
        this.session.setTokens(accessToken, refreshToken);
        Dispatcher dispatcher = Dispatcher.getInstance();
        dispatcher.callSerially(new FindFriendShowTask(this));
    }

    public final void onRetry() {
        openMenu();
    }

    public final void onMsisdnSaved(String phone) {
        // Saving the number as the session status means later address-book presses skip the
        // PhoneNumberPage.
        this.session.setStatus(phone);
        searchContacts(this.nickField.getText());
    }

    public final void onMsisdnError(String error) {
        Dispatcher dispatcher = Dispatcher.getInstance();
        if (error == null || !error.equals("expired_token")) {
            Main.getInstance().showAlertMessage(this, "Phone number", "Set number failed. Please try again.");
        } else {
            dispatcher.callSerially(new FindFriendFormTokenRefreshTask(this));
        }
    }

    static PIM getPim(FindFriendForm form) {
        return form.pim;
    }

    /**
     * Returns the task it stores, so a caller can assign and use it in one expression.
     */
    static HttpRequest setSearchTask(FindFriendForm form, HttpRequest task) {
        form.searchRequest = task;
        return task;
    }

    static int getSearchMode(FindFriendForm form) {
        return form.searchMode;
    }

    static HttpRequest getSearchTask(FindFriendForm form) {
        return form.searchRequest;
    }

    static CallbackTextField getNickField(FindFriendForm form) {
        return form.nickField;
    }

    static void refreshToken(FindFriendForm form) {
        TokenRefreshRequest request = new TokenRefreshRequest(form);
        RequestManager.enqueue(request);
    }
}
