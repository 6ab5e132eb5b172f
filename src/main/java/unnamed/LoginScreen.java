/*
 * Login form that sends the username and password through a LoginRequest and reacts to its result.
 * The constructor builds the fields, labels and buttons once, and show() first checks network
 * access, then rebuilds the form in the container. Typing fires handle(), which enables the login
 * button, or adds the Submit command when the command behavior is 2, only while both fields have
 * text. onEvent swaps the form for a spinner and enqueues the request. onLoginSuccess stores the
 * session and opens MainScreen; onLoginFailed restores the form through LoginShowTask and shows an
 * alert.
 */
package unnamed;

import com.norritro.eskimi.Main;

import javax.microedition.lcdui.TextField;

public final class LoginScreen extends MessageScreen implements TokenCallback, TextChangeListener {

    private MenuItem submitButton;
    private Button loginButton;
    private Button createAccountButton;
    private final Label nickLabel;
    private final Label passLabel;
    private final Label signupLabel;
    private final CallbackTextField usernameField;
    private final CallbackTextField passwordField;
    /**
     * Set when a login request is sent and cleared on failure or after the session is stored;
     * volatile so every thread sees its latest value.
     */
    private volatile boolean loggingIn = false;
    private HttpRequest loginRequest;
    /**
     * Records whether handle() has already enabled the controls, so the Submit command is added
     * only once per change from an empty field to two filled ones.
     */
    private boolean buttonEnabled = false;
    /**
     * Static, and true until a show finds the network available; while it stays true, each show
     * asks RequestManager.isNetworkAvailable again, which returns the answer cached from its first
     * probe.
     */
    private static boolean networkChecked = true;
    LoadingSpinner loadingIndicator;

    public LoginScreen(BackCommandListener closeAction) {
        super("Login",closeAction);
        this.submitButton = new MenuItem("Submit");
        this.loadingIndicator = new LoadingSpinner();
        this.container = new Container(new BoxLayoutManager(2));
        this.container.setScrollable(true);
        this.setLayout(new BoxLayoutManager(2));
        this.setScrollable(false);
        this.addComponent(this.container);
        this.applyStyle();
        int rows = 1;
        this.usernameField = new CallbackTextField(rows, TextField.NON_PREDICTIVE, this);
        // Prefills the username from the stored session, or with an empty string when no login
        // name is saved.
        this.usernameField.setText(session.getLoginName() != null ? session.getLoginName() : "");
        this.usernameField.setMaxSize(20);
        this.usernameField.setHint("Username");
        this.passwordField = new CallbackTextField(rows, TextField.PASSWORD, this);
        this.passwordField.setMaxSize(40);
        this.passwordField.setHint("Password");
        this.loginButton = new Button("Login");
        this.loginButton.addActionListener(this);
        this.loginButton.setEnabled(false);
        this.nickLabel = new Label("nick");
        this.passLabel = new Label("pass");
        this.signupLabel = new Label("don't have chatterly yet?");
        this.createAccountButton = new Button("Create Account");
        this.createAccountButton.addActionListener(this);
        this.createAccountButton.setEnabled(true);
        // Each label's own style object is set as both its selected and unselected style, so
        // focusing a label does not change its look.
        Style labelStyle = this.nickLabel.getStyle();
        labelStyle.setBgTransparency(0);
        labelStyle.setFgColor(16777215);
        this.nickLabel.setSelectedStyle(labelStyle);
        this.nickLabel.setUnselectedStyle(labelStyle);
        labelStyle = this.passLabel.getStyle();
        labelStyle.setFgColor(16777215);
        labelStyle.setBgTransparency(0);
        this.passLabel.setSelectedStyle(labelStyle);
        this.passLabel.setUnselectedStyle(labelStyle);
        labelStyle = this.signupLabel.getStyle();
        labelStyle.setFgColor(16777215);
        labelStyle.setBgTransparency(0);
        this.signupLabel.setSelectedStyle(labelStyle);
        this.signupLabel.setUnselectedStyle(labelStyle);
        this.addCommand(this.exitItem);
        this.setBackCommand(this.exitItem);
    }

    public final void show() {
        // Without network access the screen shows only an error text and the exit command, and the
        // login form is not built.
        if(networkChecked){
            if (RequestManager.isNetworkAvailable()) {
                networkChecked = false;
            } else {
                this.setTitle("Error");
                TextItem errorLabel = new TextItem("Please restart the application and allow network access.", 2, 2);
                errorLabel.setUIID("Label");
                errorLabel.setEditable(false);
                errorLabel.getStyle().setBgTransparency(0);
                errorLabel.getUnselectedStyle().setFgColor(16777215);
                this.container.addComponent(errorLabel);
                errorLabel.setGrowByContent(true);
                this.setBackCommand(this.exitItem);
                super.show();
                return;
            }
        }
        super.show();
        // The container is emptied and refilled on every show, which also removes a spinner left
        // by an earlier login attempt.
        this.container.removeAll();
        this.setLayout(new BoxLayoutManager(2));
        this.container.addComponent(this.nickLabel);
        this.container.addComponent(this.usernameField);
        this.container.addComponent(this.passLabel);
        this.container.addComponent(this.passwordField);
        // With command behavior 2 the on-screen login button is left out, and handle() adds the
        // Submit menu command in its place.
        if (Dispatcher.getInstance().getCommandBehavior() != 2) {
            this.container.addComponent(this.loginButton);
        }
        this.container.addComponent(this.signupLabel);
        this.container.addComponent(this.createAccountButton);
        this.revalidate();
        Main.getInstance().hideCategoryBar();
    }

    public final void onEvent(ActionEvent evt) {
        if(evt.getMenuItem() == this.submitButton || evt.getSourceItem() == this.loginButton){
            if(this.usernameField.getText().length() > 0 && this.passwordField.getText().length() > 0){
                // A new request starts only when none is in progress and any previous one has
                // completed, so a double press sends a single login.
                if(!this.loggingIn && (this.loginRequest == null || this.loginRequest.isCompleted())){
                    this.loggingIn = true;
                    String login = this.usernameField.getText();
                    String password = this.passwordField.getText();
                    if(login != null && password != null){
                        // The username is lowercased before sending, so "Alice" and "alice"
                        // produce the same request.
                        this.loginRequest = new LoginRequest(login.toLowerCase(), password, this);
                        RequestManager.enqueue(this.loginRequest);
                        this.container.removeAll();
                        // The form is replaced by the spinner until onLoginFailed or
                        // onLoginSuccess changes the screen.
                        this.container.addComponent(this.loadingIndicator);
                        this.revalidate();
                    }else {
                        this.loggingIn = false;
                    }
                }
            }
        }else if(evt.getSourceItem() == this.createAccountButton){
            DisclaimerScreen disclaimerScreen = new DisclaimerScreen(this,this);
            disclaimerScreen.show();
        }
        super.onEvent(evt);
    }

    /**
     * If setSessionDetails throws, loggingIn stays true, but the main screen still opens.
     */
    public final void onLoginSuccess(String userName, String password, String accessToken, String refreshToken) {
        try {
            session.setSessionDetails(userName, password, accessToken, refreshToken);
            this.loggingIn = false;
        } catch (Exception e) {
            e.printStackTrace();
        }

        MainScreen mainScreen = new MainScreen(this);
        mainScreen.show();

    }

    public final void onLoginFailed(String message) {
        // Schedules removal of the spinner, then LoginShowTask to bring the form back, before
        // showing the alert over this screen.
        Dispatcher.getInstance().callSerially(new LoginSpinnerRemoveTask(this));
        (new StringBuffer()).append("loginFailed ").append(message).toString();
        if(message == null){
            message = "No network connection found.";
        }

        Dispatcher.getInstance().callSerially(new LoginShowTask(this));
        // For example, a message of "timeout" becomes "Login failed (timeout). Try Again.", and a
        // null message becomes "Login failed (No network connection found.). Try Again."
        message = "Login failed" + (message != null ? " (" + message + ")" : "") + ". " + "Try Again.";
        Main.getInstance().showAlertMessage(this, "Login", message);
        this.loggingIn = false;
    }

    /**
     * Runs on every text change of either field and does nothing unless this screen is current.
     */
    public final void handle(TextItem item) {
        if (this.isCurrent()) {
            if (this.usernameField.getText().length() != 0 && this.passwordField.getText().length() != 0) {
                if (!this.buttonEnabled) {
                    if (Dispatcher.getInstance().getCommandBehavior() == 2) {
                        this.addCommand(this.submitButton);
                    }

                    this.loginButton.setEnabled(true);
                    this.buttonEnabled = true;
                }
            } else {
                if (Dispatcher.getInstance().getCommandBehavior() == 2) {
                    this.removeCommand(this.submitButton);
                }

                this.loginButton.setEnabled(false);
                this.buttonEnabled = false;
            }
        }
    }
}
