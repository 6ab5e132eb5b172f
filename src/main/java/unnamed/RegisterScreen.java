/*
 * Runs an account registration flow on one screen. show first asks for a client token and shows a
 * spinner until onToken or onError. It then lays out the form, and handle rechecks the fields on
 * each text change to enable or disable submit. Submitting sends a RegisterRequest, and onSuccess
 * stores the credentials and offers a photo upload. Each photo outcome ends in login, which sends
 * a LoginRequest; onLoginSuccess opens MainScreen. The submitting flag guards both registration
 * and login, so each outcome callback clears it, and package-private static accessors let helper
 * task and listener classes reach the private fields.
 */
package unnamed;

import com.norritro.eskimi.AppConstants;
import com.norritro.eskimi.Main;

import java.util.Hashtable;

import javax.microedition.lcdui.Alert;
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.TextField;

/**
 * Registration form: gathers nick, password, gender, birthdate and the country button, sends a
 * RegisterRequest, then offers a photo upload, and finally logs in through a LoginRequest built
 * from the session credentials.
 */
public final class RegisterScreen extends MessageScreen implements BackCommandListener, ProfilePhotoUploadListener, LoginCallback, TokenCallback, TextChangeListener, ClientTokenListener {
	/**
	 * Used as a menu command only when the dispatcher's command behavior is 2; otherwise the
	 * submit action is submitButton.
	 */
	private MenuItem submitCommand = new MenuItem("Submit");
	private Button submitButton;
	final private CallbackTextField usernameField, passwordField;
	/**
	 * Shared by the register and login paths; onSuccess, onFailure, onLoginSuccess and
	 * onLoginFailed all reset it, so a callback that skipped the reset would block every later
	 * submit or login.
	 */
	private volatile boolean submitting = false;
	private HttpRequest registerRequest;
	private HttpRequest tokenRequest;
	/**
	 * Remembers the last validation result so handle adds the submit command only on the change
	 * from invalid to valid, not on every keystroke.
	 */
	private boolean formValid = false;
	SelectionGroup genderGroup;
	RadioItem maleRadio, femaleRadio;
	Label nickLabel;
	Label passLabel;
	Label genderLabel;
	Label birthdateLabel;
	Container dateContainer;
	final private CallbackTextField dayField;
	final private CallbackTextField monthField;
	final private CallbackTextField yearField;
	/**
	 * True from the token request in show until onToken or onError clears it.
	 */
	private volatile boolean authPending = false;
	
	Label countryLabel;
	final private Button countryButton;
	
	private LoadingSpinner loadingSpinner;
	

	/**
	 * Stays null until setCountryCode stores a value; it is passed unchanged to RegisterRequest.
	 */
	private String countryCode;
	/**
	 * Receives onShow when the back menu item is chosen.
	 */
	private MessageScreen parentScreen;
	private HttpRequest loginRequest;

	public RegisterScreen(MessageScreen parent, BackCommandListener backListener) {
		super("Create account", backListener);
		
		this.parentScreen = parent;
		// The submit and country buttons also register this screen below, so onEvent sees menu and
		// button events alike.
		Dispatcher.getInstance().addEdtListener((ActionListener) this);
		container = new Container(new BoxLayoutManager(2));
		container.setScrollable(true);
		addComponent(container);		
		applyStyle();
		setScrollable(false);	
		
		usernameField = new CallbackTextField(1, TextField.NON_PREDICTIVE, this);
		// Pre-fills from the session's login name, or leaves the field empty when none is stored.
		usernameField.setText(session.getLoginName() != null ? session.getLoginName() : "");
		usernameField.setMaxSize(20);		
		usernameField.setHint("username");
		
		passwordField = new CallbackTextField(1, TextField.NON_PREDICTIVE, this);
		passwordField.setMaxSize(40);
		passwordField.setHint("password");
		
		submitButton = new Button("Submit");		
		submitButton.addActionListener((ActionListener) this);
		submitButton.setEnabled(false);
		
		
		maleRadio = new RadioItem("male");
		maleRadio.getUnselectedStyle().setBgTransparency(0);
		maleRadio.getPressedStyle().setBgTransparency(0);
		maleRadio.getSelectedStyle().setBgTransparency(0);
		maleRadio.getUnselectedStyle().setFgColor(0xFFFFFF);
		femaleRadio = new RadioItem("female");
		maleRadio.getUnselectedStyle().setBgTransparency(0);
		femaleRadio.getPressedStyle().setBgTransparency(0);
		femaleRadio.getSelectedStyle().setBgTransparency(0);
		femaleRadio.getUnselectedStyle().setFgColor(0xFFFFFF);
		maleRadio.getUnselectedStyle().setFont(AppConstants.defaultStyle);
		maleRadio.getPressedStyle().setFont(AppConstants.defaultStyle);
		maleRadio.getSelectedStyle().setFont(AppConstants.defaultStyle);
		femaleRadio.getUnselectedStyle().setFont(AppConstants.defaultStyle);
		femaleRadio.getPressedStyle().setFont(AppConstants.defaultStyle);
		femaleRadio.getSelectedStyle().setFont(AppConstants.defaultStyle);
		
		nickLabel = new Label("nick");
		nickLabel.getUnselectedStyle().setFgColor(0xFFFFFF);		
		passLabel = new Label("pass");
		passLabel.getUnselectedStyle().setFgColor(0xFFFFFF);
		
		
		genderLabel = new Label("gender");
		genderLabel.getUnselectedStyle().setFgColor(0xFFFFFF);
		birthdateLabel = new Label("birthdate");
		birthdateLabel.getUnselectedStyle().setFgColor(0xFFFFFF);
		countryLabel = new Label("country");
		countryLabel.getUnselectedStyle().setFgColor(0xFFFFFF);	

		// The numeric constraint and max sizes of 2, 2 and 4 digits limit the input; handle then
		// adds upper-bound checks on the values.
		dayField = new CallbackTextField(1, this);		
		dayField.setConstraint(TextField.NUMERIC);
		dayField.setColumns(2);
		dayField.setMaxSize(2);
		dayField.setHint("dd");
		monthField = new CallbackTextField(1, this);		
		monthField.setConstraint(TextField.NUMERIC);		
		monthField.setColumns(2);
		monthField.setMaxSize(2);
		monthField.setHint("mm");
		yearField = new CallbackTextField(1, this);		
		yearField.setConstraint(TextField.NUMERIC);	
		yearField.setColumns(4);
		yearField.setMaxSize(4);
		yearField.setHint("yyyy");
		
		dateContainer = new Container(new FlowLayout(1));
		dateContainer.addComponent(dayField);
		dateContainer.addComponent(monthField);
		dateContainer.addComponent(yearField);
		

		
		genderGroup = new SelectionGroup();
		genderGroup.addItem(maleRadio);
		genderGroup.addItem(femaleRadio);
		// Starts with no gender chosen, which handle and onEvent detect as selected index -1.
		genderGroup.clearSelection();
		
		
		// The button starts with a single space; handle trims its text, so it counts as empty
		// until a country has been set.
		countryButton = new Button(" ");
	    countryButton.setUIID("TextArea");
	    countryButton.getUnselectedStyle().setFgColor(0xFFFFFF, true);
	    countryButton.getDisabledStyle().setFgColor(0xFFFFFF, true);
	    countryButton.addActionListener((ActionListener) this);	    
	    
		
	    // Each label reuses its unselected style as the selected and pressed style, so focus does
	    // not change how it looks.
	    Style style = nickLabel.getUnselectedStyle();
	    style.setBgTransparency(0);
	    nickLabel.setSelectedStyle(style);
	    nickLabel.setPressedStyle(style);
	    
	    style = passLabel.getUnselectedStyle();
	    style.setBgTransparency(0);
	    passLabel.setSelectedStyle(style);
	    passLabel.setPressedStyle(style);
	    
	    style = genderLabel.getUnselectedStyle();
	    style.setBgTransparency(0);
	    genderLabel.setSelectedStyle(style);
	    genderLabel.setPressedStyle(style);
	    
	    style = birthdateLabel.getUnselectedStyle();
	    style.setBgTransparency(0);
	    birthdateLabel.setSelectedStyle(style);
	    birthdateLabel.setPressedStyle(style);
	    
	    style = countryLabel.getUnselectedStyle();
	    style.setBgTransparency(0);
	    countryLabel.setSelectedStyle(style);
	    countryLabel.setPressedStyle(style);
	    
	    style = countryButton.getUnselectedStyle();
	    style = countryButton.getSelectedStyle();
	    countryButton.setSelectedStyle(style);
	    countryButton.setPressedStyle(style);
	    
	    
	    // One spinner instance serves both the token wait and the login wait.
	    loadingSpinner = new LoadingSpinner();
	  
	    setBackCommand(backItem);
	    addCommand(backItem);
	}
	
	
	public final void show() {
		super.show();
		// Clearing first lets show run again without adding the form components twice.
		container.removeAll();
		
		// A token is requested only when none is pending and the previous request has completed,
		// so repeated shows never queue duplicates. onToken and onError clear authPending again.
		if (!authPending && (tokenRequest == null || tokenRequest.isCompleted())) {
			authPending = true;
			
			tokenRequest = new TokenRequest("YOUR_CONSUMER_KEY", "YOUR_CONSUMER_SECRET", this);
			RequestManager.enqueue(tokenRequest);
			
			container.removeAll();
			container.addComponent(loadingSpinner);			
			refreshLayout();		
		}
		
		// The form is rebuilt in the same order on every show, after the spinner if one was added
		// above.
		setLayout(new BoxLayoutManager(2));
		
		container.addComponent(nickLabel);
		container.addComponent(usernameField);
		container.addComponent(passLabel);		
		container.addComponent(passwordField);
		
		container.addComponent(genderLabel);
		container.addComponent(maleRadio);
		container.addComponent(femaleRadio);
		container.addComponent(birthdateLabel);		
		container.addComponent(dateContainer);
		container.addComponent(countryLabel);
		container.addComponent(countryButton);
		
		
		// With command behavior 2, submit is offered through submitCommand, which handle adds, so
		// the button is left out.
		if (Dispatcher.getInstance().getCommandBehavior() != 2) {
			container.addComponent(submitButton);
		}

		refreshLayout();
		
		Main.getInstance().hideCategoryBar();
	}
	
	/**
	 * Called on text changes in the five text fields that take this screen as their listener; it
	 * does nothing unless this screen is current.
	 */
	public final void handle(TextItem source) {
		if (isCurrent()) {
			// The submit controls are only enabled while every field is filled in
			if (usernameField.getText().length() == 0 || passwordField.getText().length() == 0 || genderGroup.getSelectedIndex() == -1
				    || dayField.getText().length() == 0 || monthField.getText().length() == 0 || yearField
				    .getText().length() == 0
				    || countryButton.getText().trim().length() == 0) {
				    if (Dispatcher.getInstance().getCommandBehavior() == 2) {
				     removeCommand(submitCommand);
				    }

				    submitButton.setEnabled(false);
				    formValid = false;
			} else {
				if (!formValid) {
				    if (Dispatcher.getInstance().getCommandBehavior() == 2) {
				     addCommand(submitCommand);
				    }

				    submitButton.setEnabled(true);
				    formValid = true;
				}
			}
			
			
		    // Only upper bounds are checked. An empty field makes parseInt throw
		    // NumberFormatException, which the catch below prints, so clearing a field is not
		    // treated as an error.
		    int value;
		    
		    try {
			     if (source == dayField && dayField != null) {
			            value = Integer.parseInt(dayField.getText());
			            // For example, typing 45 parses to 45, which is above 31, so the day field
			            // is cleared; 0 is accepted.
			            if (value > 31) {
			             dayField.setText("");
			            }
			            

			            return;
			     }

			     if (source == monthField && monthField != null) {
			            value = Integer.parseInt(monthField.getText());
			            // A month of 13 or more is cleared the same way.
			            if (value > 12) {
			             monthField.setText("");
			            }


			            return;
			     }
			     
			     if (source == yearField && yearField != null) {
			            value = Integer.parseInt(yearField.getText());
			            // Any year above 2013 is cleared; there is no lower bound.
			            if (value > 2013) {
			             yearField.setText("");
			            }
			            

			            return;
			     }
		    } catch (Exception e) {
			     e.printStackTrace();
		    }
		    
			
		}
	}


	/**
	 * The stored credentials supply the access_token that sendPhotoUpload later reads from
	 * dataStore.
	 */
	public final void onToken(String clientId, String accessToken, String refreshToken) {
		dataStore.setCredentials(clientId, accessToken, refreshToken);
			
		
		authPending = false;
		Dispatcher.getInstance().callSerially(new RegisterSpinnerRemoveTask(this));
		
	}


	/**
	 * A null message shows the generic network error. Otherwise an alert such as "Login failed
	 * (timeout). Try Again." is shown. authPending is cleared last so the next show can request a
	 * token again.
	 */
	public final void onError(String errorMessage) {
		Dispatcher.getInstance().callSerially(new RegisterSpinnerRemoveTask(this));
		if (errorMessage == null) {
			showNetworkError(this);
		} else {
			String str = "Login failed";
			if (errorMessage != null) {
				str += " (" + errorMessage + ")";
			}
			 str += ". " + "Try Again.";

		        Main.getInstance().showAlertMessage(this, "Login failed", str);
		}
		
		authPending = false;
		
	}
	
	
	public final void onEvent(ActionEvent ev) {
		
		if (ev.getMenuItem() == this.backItem) {
		      this.parentScreen.onShow();

		} else if ((ev.getMenuItem() == this.submitCommand) || (ev.getSourceItem() == this.submitButton)) {
			
			// Only nick and password are checked here and gender just below; the date and country
			// rely on handle having enabled submit.
			if (usernameField.getText().length() > 0 && passwordField.getText().length() > 0) {
				if(!submitting && (registerRequest == null || registerRequest
					.isCompleted())) {
					
					submitting = true;
					String nick = usernameField.getText();
					String pass = passwordField.getText();
					
					if (nick == null || pass == null || genderGroup.getSelectedIndex() == -1) {
						submitting = false;
					} else {
						// The parts are joined without padding, so year 1990, month 5 and day 7
						// give "1990-5-7".
						StringBuffer bd = new StringBuffer();
						bd.append(yearField.getText().trim())
						.append("-")
						.append(monthField.getText().trim())
						.append("-")
						.append(dayField.getText().trim());
						
						String birthdate = bd.toString();
						
						
						// Nick is lowercased. Gender index 0 maps to "male" and anything else to
						// "female". countryCode stays null unless setCountryCode has set it.
						registerRequest = new RegisterRequest(nick.toLowerCase(), pass, birthdate, 
								(genderGroup.getSelectedIndex() == 0 ? "male" : "female"), countryCode, this);
					
						RequestManager.enqueue(registerRequest);
						// The form is cleared while the request runs; onFailure queues
						// RegisterShowTask.
						container.removeAll();
					}
				}
			}
		  		
		} else if (ev.getSourceItem() == this.countryButton) {
			// The country button opens CountrySelectScreen, with this screen as both of its arguments.
			CountrySelectScreen countryScreen = new CountrySelectScreen(this, this);
			
			countryScreen.show();
			
		}
		

		// Every event, including back, is also passed to the parent class.
		super.onEvent(ev);
	}



	/**
	 * Skipping the photo goes straight to login, since the account already exists.
	 */
	public final void onPhotoSkipped() {
		login();		
	}



	/**
	 * Null image data is handled like a skip.
	 */
	public final void onPhotoCaptured(byte[] jpegData) {
		if (jpegData != null) {
			uploadPhoto(jpegData, "jpeg");
		} else {
			login();
		}		
	}



	/**
	 * The format decides the upload's file extension and MIME type in sendPhotoUpload.
	 */
	public final void onPhotoCapturedAs(byte[] imageData, String imageFormat) {
		if (imageData != null) {
			uploadPhoto(imageData, imageFormat);
		} else {
			login();
		}		
	}



	/**
	 * The upload is not sent here; RegisterPhotoPreviewTask is queued with callSerially, and
	 * sendPhotoUpload performs the request.
	 */
	private void uploadPhoto(final byte[] imageData, final String imageFormat) {
		Dispatcher.getInstance().callSerially(new RegisterPhotoPreviewTask(this, imageData, imageFormat));
	}



	public final void onPhotoUploaded(String url) {
		Dispatcher d = Dispatcher.getInstance();
		// A null URL means no photo URL came back: the login is then queued through RegisterLoginTask
		// instead of started here.
		if (url == null) {
			d.callSerially(new RegisterLoginTask(this));
			return;
		}
		login();
		
	}



	/**
	 * A failed upload still leads to login; the error text is not shown.
	 */
	public final void onPhotoUploadFailed(String error) {
		login();
		
	}
	
	/**
	 * Credentials are stored first because login reads them back from the session. The
	 * alert never times out, so RegisterPhotoSourceListener must receive one of the four commands.
	 */
	public final void onSuccess(final String nick, final String password) {
		session.setLoginCredentials(nick, password);
		
		container.removeAll();
		
		Alert alert = new Alert("Create account",
		         "Account created. Upload a photo?", null, null);
		alert.setTimeout(Alert.FOREVER);
		alert.addCommand(new Command("Camera", Command.OK, 1));
		alert.addCommand(new Command("Phone", Command.OK, 2));
		alert.addCommand(new Command("Skip", Command.CANCEL, 2));
		alert.addCommand(new Command("Back", Command.BACK, 1));
		alert.setCommandListener(new RegisterPhotoSourceListener(this));
		// The dispatcher is initialised before the MIDP Display shows the alert.
		Dispatcher.init(Main.getInstance());
		Display.getDisplay(Main.getInstance()).setCurrent(alert);
		// Cleared here so the later login passes its own !submitting guard.
		submitting = false;
	}
	
	


	/**
	 * With message "timeout" the alert reads "Registration failed (timeout). Try Again."; with
	 * null it reads "Registration failed. Try Again.".
	 */
	public final void onFailure(String errorMsg) {
		Dispatcher.getInstance().callSerially(new RegisterShowTask(this));
		String str = "Registration failed";
		if (errorMsg != null) {
			str += " (" + errorMsg + ")";
		}
		str += ". " + "Try Again.";
		Main.getInstance().showAlertMessage(this, "Registration failed", str);
		submitting = false;
	}
	
	
	// Logs in with the credentials stored in the session
	private void login() {
		// Same double-send guard as registration, using loginRequest. Nothing is sent if the
		// session lacks a username or password.
		if (!submitting && (loginRequest == null || loginRequest
				.isCompleted())) {
			
			submitting = true;
			String nick = session.getLoginName();
			String pass = session.getPassword();
			if (nick == null || pass == null) {
				submitting = false;
			} else {
				// The nick is lowercased to match the lowercased nick sent at registration.
				loginRequest = new LoginRequest(nick.toLowerCase(), pass, this);
				RequestManager.enqueue(loginRequest);
				// The form is replaced by the spinner until the login callbacks run.
				container.removeAll();
				container.addComponent(loadingSpinner);			
				refreshLayout();
			}
		}
		
	}



	/**
	 * The session details returned by the login are stored before MainScreen is shown with this
	 * screen as its argument.
	 */
	public final void onLoginSuccess(String userName, String password, String accessToken, String refreshToken) {
		session.setSessionDetails(userName, password, accessToken, refreshToken);
		submitting = false;
		(new MainScreen(this)).onShow();	
	}
	
	/**
	 * A null error becomes a network message, so the alert reads "Login failed (No network
	 * connection found.). Try Again."; RegisterSpinnerShowTask is queued before the alert.
	 */
	public final void onLoginFailed(String err) {
		
		new StringBuffer().append("loginFailed ").append(err).toString();
		if (err == null) {
			 err = "No network connection found.";

		}
		
		
		Dispatcher.getInstance().callSerially(new RegisterSpinnerShowTask(this));
		String str = "Login failed";
		if (err != null) {
			str += " (" + err + ")";
		}
		str += ". " + "Try Again.";		
		Main.getInstance().showAlertMessage(this, "Login", str);
		submitting = false;
	}
	
	
	/**
	 * Package-private static accessors like this one let helper classes in this package reach
	 * private state without an instance method.
	 */
	static CallbackTextField getUsername(RegisterScreen s) { return s.usernameField; }
	
	static CallbackTextField getPassword(RegisterScreen s) { return s.passwordField; }
	
	static Button getCountryButton(RegisterScreen s) { return s.countryButton; }
	
	static Button getSubmitButton(RegisterScreen s) { return s.submitButton; }
	
	/**
	 * The upload is authorised with the token stored by onToken. At a clock reading of 1000,
	 * format "png" gives the file name "image1000.png" and the type "image/png", and "jpeg" gives
	 * "image1000.jpg" and "image/jpeg". Any format other than "jpeg" gets the .png extension.
	 */
	static void sendPhotoUpload(RegisterScreen s, byte[] imageData, String imageFormat) {
	      Hashtable params = new Hashtable();

	      params.put("access_token", s.dataStore.getToken());	      
	      params.put("type", "standart");
	      PhotoUploadRequest upload = new PhotoUploadRequest(params, "picture",
	                                                      ("image" + System.currentTimeMillis()) + "." + (imageFormat.equals("jpeg") ? "jpg" : "png"), 
	                                                      ("image/" + imageFormat), 
	                                                      imageData, 
	                                                      s);
	      RequestManager.enqueue(upload);


	}
	
	
	
	/**
	 * Returns the stored code so callers can use it in the same expression.
	 */
	static String setCountryCode(RegisterScreen s, String code) { s.countryCode = code; return code; }
	
	static CallbackTextField getDayField(RegisterScreen s) { return s.dayField; }
	
	static CallbackTextField getMonthField(RegisterScreen s) { return s.monthField; }
	
	static CallbackTextField getYearField(RegisterScreen s) { return s.yearField; }
	
	static MenuItem getSubmitCommand(RegisterScreen s) { return s.submitCommand; }
	
	/**
	 * Lets helpers reset the validation state, so the next valid handle call adds the submit
	 * command and enables the button again.
	 */
	static boolean setFormValid(RegisterScreen s, boolean formValid) { s.formValid = formValid; return formValid; }
	
	static boolean isFormValid(RegisterScreen s) { return s.formValid; }
	
	/**
	 * Exposes login to helper classes; the same submitting and loginRequest guard applies.
	 */
	static void startLogin(RegisterScreen s) {
	             s.login();
	}

	
	/**
	 * Gives helper tasks the shared spinner so they can add or remove it.
	 */
	static LoadingSpinner getLoadingSpinner(RegisterScreen s) { return s.loadingSpinner; }

}
