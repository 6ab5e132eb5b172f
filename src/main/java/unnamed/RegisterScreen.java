package unnamed;

import com.norritro.eskimi.AppConstants;
import com.norritro.eskimi.Main;

import java.util.Hashtable;

import javax.microedition.lcdui.Alert;
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.Display;

/**
 * Registration form: gathers nick, password, gender, birthdate and the bio/country button, sends a
 * RegisterRequest, then offers a photo upload, and finally logs in through a LoginRequest built
 * from the session credentials.
 */
public final class RegisterScreen extends MessageScreen implements BackCommandListener, ResponseListener, LoginCallback, TokenCallback, Handler, ProfileCallback {
	private MenuItem submitCommand = new MenuItem("Submit");
	private Button submitButton;
	final private CallbackTextField usernameField, passwordField;
	private volatile boolean submitting = false;
	private HttpRequest registerRequest;
	private HttpRequest loginRequest;
	private boolean formValid = false;
	SelectionGroup genderGroup;
	RadioItem maleRadio, femaleRadio;
	Label nickField;
	Label passField;
	Label genderField;
	Label birthdateField;
	Container dateContainer;
	final private CallbackTextField dayField;
	final private CallbackTextField monthField;
	final private CallbackTextField yearField;
	private volatile boolean authPending = false;
	
	Label countryField;
	final private Button bioField;
	
	private LoadingSpinner loadingSpinner;
	

	private String inviteCode;
	private MessageScreen parentScreen;
	private HttpRequest createRequest;

	/**
	 * Components are built once here; onShow empties the container and adds them again on every
	 * show. The submit button starts disabled until handle finds every field filled.
	 */
	public RegisterScreen(MessageScreen os, BackCommandListener lis) {
		super("Create account", lis);
		
		this.parentScreen = os;
		Dispatcher.getInstance().addEdtListener((ActionListener) this);
		container = new Container(new BoxLayoutManager(2));
		container.setScrollable(true);
		addComponent(container);		
		applyStyle();
		setScrollable(false);	
		
		// Username is prefilled from the session when it holds one, and limited to 20 characters.
		CallbackTextField ti1 = usernameField = new CallbackTextField(1, 524288, this);
		ti1.setText(session.getLoginName() != null ? session.getLoginName() : "");
		ti1.setMaxSize(20);		
		ti1.setHint("username");
		
		ti1 = passwordField = new CallbackTextField(1, 524288, this);
		ti1.setMaxSize(40);
		ti1.setHint("password");
		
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
		
		nickField = new Label("nick");
		nickField.getUnselectedStyle().setFgColor(0xFFFFFF);		
		passField = new Label("pass");
		passField.getUnselectedStyle().setFgColor(0xFFFFFF);
		
		
		genderField = new Label("gender");
		genderField.getUnselectedStyle().setFgColor(0xFFFFFF);
		birthdateField = new Label("birthdate");
		birthdateField.getUnselectedStyle().setFgColor(0xFFFFFF);
		countryField = new Label("country");
		countryField.getUnselectedStyle().setFgColor(0xFFFFFF);	

		// Day, month and year take at most 2, 2 and 4 characters; handle clears any value above
		// its range as the user types.
		ti1 = dayField = new CallbackTextField(1, this);		
		ti1.setConstraint(2);
		ti1.setColumns(2);
		ti1.setMaxSize(2);
		ti1.setHint("dd");
		ti1 = monthField = new CallbackTextField(1, this);		
		ti1.setConstraint(2);		
		ti1.setColumns(2);
		ti1.setMaxSize(2);
		ti1.setHint("mm");
		ti1 = yearField = new CallbackTextField(1, this);		
		ti1.setConstraint(2);	
		ti1.setColumns(4);
		ti1.setMaxSize(4);
		ti1.setHint("yyyy");
		
		dateContainer = new Container(new Border(1));
		dateContainer.addComponent(dayField);
		dateContainer.addComponent(monthField);
		dateContainer.addComponent(yearField);
		

		
		genderGroup = new SelectionGroup();
		genderGroup.add(maleRadio);
		genderGroup.add(femaleRadio);
		// No gender starts selected; handle and the submit path both treat index -1 as an
		// incomplete form.
		genderGroup.clearSelection();
		
		
		Button ta = bioField = new Button(" ");
	    ta.setUIID("TextArea");
	    ta.getUnselectedStyle().setFgColorOverride(0xFFFFFF, true);
	    ta.getDisabledStyle().setFgColorOverride(0xFFFFFF, true);
	    ta.addActionListener((ActionListener) this);	    
	    
		
	    ColorStyle c = nickField.getUnselectedStyle();
	    c.setBgTransparency(0);
	    nickField.setSelectedStyle(c);
	    nickField.setPressedStyle(c);
	    
	    c = passField.getUnselectedStyle();
	    c.setBgTransparency(0);
	    passField.setSelectedStyle(c);
	    passField.setPressedStyle(c);
	    
	    c = genderField.getUnselectedStyle();
	    c.setBgTransparency(0);
	    genderField.setSelectedStyle(c);
	    genderField.setPressedStyle(c);
	    
	    c = birthdateField.getUnselectedStyle();
	    c.setBgTransparency(0);
	    birthdateField.setSelectedStyle(c);
	    birthdateField.setPressedStyle(c);
	    
	    c = countryField.getUnselectedStyle();
	    c.setBgTransparency(0);
	    countryField.setSelectedStyle(c);
	    countryField.setPressedStyle(c);
	    
	    c = bioField.getUnselectedStyle();
	    c = bioField.getSelectedStyle();
	    bioField.setSelectedStyle(c);
	    bioField.setPressedStyle(c);
	    
	    
	    loadingSpinner = new LoadingSpinner();
	  
	    setBackCommand(backItem);
	    addCommand(backItem);
	}
	
	
	/**
	 * Each show rebuilds the form rows, so the container is emptied first to avoid adding
	 * components twice.
	 */
	public final void show() {
		super.show();
		container.removeAll();
		
		// A token is requested only when none is pending and the previous request has completed,
		// so repeated shows never queue duplicates. onProfile and onError clear authPending again.
		if (!authPending && (loginRequest == null || loginRequest.isCompleted())) {
			authPending = true;
			
			loginRequest = new TokenRequest("YOUR_CONSUMER_KEY", "YOUR_CONSUMER_SECRET", this);
			RequestManager.enqueue(loginRequest);
			
			container.removeAll();
			container.addComponent(loadingSpinner);			
			refreshLayout();		
		}
		
		setLayout(new BoxLayoutManager(2));
		
		container.addComponent(nickField);
		container.addComponent(usernameField);
		container.addComponent(passField);		
		container.addComponent(passwordField);
		
		container.addComponent(genderField);
		container.addComponent(maleRadio);
		container.addComponent(femaleRadio);
		container.addComponent(birthdateField);		
		container.addComponent(dateContainer);
		container.addComponent(countryField);
		container.addComponent(bioField);
		
		
		// With input type 2 the form submits through submitCommand, which handle adds and removes,
		// instead of the on-screen button.
		if (Dispatcher.getInstance().getCommandBehavior() != 2) {
			container.addComponent(submitButton);
		}

		refreshLayout();
		
		Main.getInstance().hideCategoryBar();
	}
	
	/**
	 * Runs on every text change: first updates the submit controls, then checks the range of the
	 * date field that changed.
	 */
	public final void handle(TextItem source) {
		if (isCurrent()) {
			RegisterScreen form = this;
			// The submit controls are only enabled while every field is filled in
			if (form.usernameField.getText().length() == 0 || form.passwordField.getText().length() == 0 || form.genderGroup.getSelectedIndex() == -1
				    || form.dayField.getText().length() == 0 || form.monthField.getText().length() == 0 || form.yearField
				    .getText().length() == 0
				    || form.bioField.getText().trim().length() == 0) {
				    if (Dispatcher.getInstance().getCommandBehavior() == 2) {
				     form.removeCommand(form.submitCommand);
				    }

				    form.submitButton.setEnabled(false);
				    form.formValid = false;
			} else {
				if (!form.formValid) {
				    if (Dispatcher.getInstance().getCommandBehavior() == 2) {
				     form.addCommand(form.submitCommand);
				    }

				    form.submitButton.setEnabled(true);
				    form.formValid = true;
				}
			}
			
			
		    // An empty or non-numeric date field makes parseInt throw; the exception is caught
		    // below and the text is left as is.
		    int intData;
		    
		    try {
			     if (source == form.dayField && form.dayField != null) {
			            intData = Integer.parseInt(form.dayField.getText());
			            // Only the upper bound is checked, with no per-month limit; a day of 31
			            // passes in any month.
			            if (intData > 31) {
			             form.dayField.setText("");
			            }
			            

			            return;
			     }

			     if (source == form.monthField && form.monthField != null) {
			            intData = Integer.parseInt(form.monthField.getText());
			            if (intData > 12) {
			             form.monthField.setText("");
			            }


			            return;
			     }
			     
			     if (source == form.yearField && form.yearField != null) {
			            intData = Integer.parseInt(form.yearField.getText());
			            // A year above this limit is cleared.
			            if (intData > 2013) {
			             form.yearField.setText("");
			            }
			            

			            return;
			     }
		    } catch (Exception e) {
			     e.printStackTrace();
		    }
		    
			
		}
	}


	/**
	 * Clearing authPending lets the next onShow request a fresh token. The rebuild is queued with
	 * callSerially rather than run in this callback.
	 */
	public final void onProfile(String userId, String userName, String accessToken) {
		dataStore.setCredentials(userId, userName, accessToken);
			
		
		authPending = false;
		Dispatcher.getInstance().callSerially(new ScreenRebuilder(this));
		
	}


	/**
	 * A null message shows the generic network error. Otherwise the alert reads, for example,
	 * "Login failed (timeout). Try Again."
	 */
	public final void onError(String errorMessage) {
		Dispatcher.getInstance().callSerially(new ScreenRefresher(this));
		if (errorMessage == null) {
			showNetworkError((MessageScreen) this);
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
	
	
	/**
	 * Back reopens the parent screen. In every branch super.onEvent still runs afterwards.
	 */
	public final void onEvent(Response ev) {
		
		if (ev.getRecord() == this.backItem) {
		      this.parentScreen.onShow();

		} else if ((ev.getRecord() == this.submitCommand) || (ev.getSourceItem() == this.submitButton)) {
			RegisterScreen screen = this;
			
			if (screen.usernameField.getText().length() > 0 && screen.passwordField.getText().length() > 0) {
				// The submitting flag and the completion check on registerRequest together stop a
				// second tap from sending a second registration.
				if(!screen.submitting && (screen.registerRequest == null || screen.registerRequest
					.isCompleted())) {
					
					screen.submitting = true;
					String nick = screen.usernameField.getText();
					String pass = screen.passwordField.getText();
					
					// submitting is reset at once when no request is sent; otherwise onSuccess or
					// onFailure resets it.
					if (nick == null || pass == null || screen.genderGroup.getSelectedIndex() == -1) {
						screen.submitting = false;
					} else {
						// Birthdate is sent as year-month-day with no zero padding: day "5", month
						// "03", year "1990" gives "1990-03-5".
						StringBuffer bd = new StringBuffer();
						bd.append(screen.yearField.getText().trim())
						.append("-")
						.append(screen.monthField.getText().trim())
						.append("-")
						.append(screen.dayField.getText().trim());
						
						String birthdate = bd.toString();
						
						
						// Nick is lowercased. Gender index 0 maps to "male" and anything else to
						// "female". inviteCode stays null unless setInviteCode has set it.
						screen.registerRequest = new RegisterRequest(nick.toLowerCase(), pass, birthdate, 
								(screen.genderGroup.getSelectedIndex() == 0 ? "male" : "female"), inviteCode, screen);
					
						RequestManager.enqueue(screen.registerRequest);
						screen.container.removeAll();
					}
				}
			}
		  		
		} else if (ev.getSourceItem() == this.bioField) {
			// The bio button opens CountrySelectScreen, with this screen as both of its arguments.
			RegisterScreen screen = this;
			CountrySelectScreen fr = new CountrySelectScreen(screen, screen);
			
			fr.show();
			
		}
		

		super.onEvent(ev);
	}



	/**
	 * Skipping the photo, or a capture with null data, goes straight to the login step.
	 */
	public final void onPhotoSkipped() {
		createAccount();		
	}



	public final void onPhotoCaptured(byte[] jpegData) {
		if (jpegData != null) {
			uploadPhoto(jpegData, "jpeg");
		} else {
			createAccount();
		}		
	}



	public final void onPhotoCapturedAs(byte[] imageData, String imageFormat) {
		if (imageData != null) {
			uploadPhoto(imageData, imageFormat);
		} else {
			createAccount();
		}		
	}



	/**
	 * The upload is not sent here; PhotoPreviewTask2 is queued with callSerially, and
	 * sendPhotoUpload performs the request.
	 */
	private void uploadPhoto(final byte[] imageData, final String imageFormat) {
		Dispatcher dis = Dispatcher.getInstance();
		
		dis.callSerially(new PhotoPreviewTask2(this, imageData, imageFormat));
	}



	public final void onPhotoUploaded(String url) {
		Dispatcher d = Dispatcher.getInstance();
		// A null URL means no photo URL came back: ScreenRunner is queued and the login step is
		// skipped.
		if (url == null) {
			d.callSerially(new ScreenRunner(this));
			return;
		}
		createAccount();
		
	}



	public final void onPhotoUploadFailed(String url) {
		createAccount();
		
	}
	
	/**
	 * Credentials are stored first because createAccount reads them back from the session. The
	 * alert never times out, so PhotoOptionListener must receive one of the four commands.
	 */
	public final void onSuccess(final String nick, final String avatar) {
		session.setLoginCredentials(nick, avatar);
		
		container.removeAll();
		
		RegisterScreen screen = this;
		Alert alert = new Alert("Create account",
		         "Account created. Upload a photo?", null, null);
		alert.setTimeout(Alert.FOREVER);
		alert.addCommand(new Command("Camera", Command.OK, 1));
		alert.addCommand(new Command("Phone", Command.OK, 2));
		alert.addCommand(new Command("Skip", Command.CANCEL, 2));
		alert.addCommand(new Command("Back", Command.BACK, 1));
		alert.setCommandListener(new PhotoOptionListener(screen));
		Dispatcher.init(Main.getInstance());
		Display.getDisplay(Main.getInstance()).setCurrent(alert);
		submitting = false;
	}
	
	


	public final void onFailure(String errorMsg) {
		Dispatcher.getInstance().callSerially(new ScreenStarter(this));
		String str = "Registration failed";
		if (errorMsg != null) {
			str += " (" + errorMsg + ")";
		}
		str += ". " + "Try Again.";
		Main.getInstance().showAlertMessage(this, "Registration failed", str);
		submitting = false;
	}
	
	
	// Logs in with the credentials stored in the session
	private void createAccount() {
		// Same double-send guard as registration, using createRequest. Nothing is sent if the
		// session lacks a username or password.
		if (!submitting && (createRequest == null || createRequest
				.isCompleted())) {
			
			submitting = true;
			String nick = session.getLoginName();
			String pass = session.getPassword();
			if (nick == null || pass == null) {
				submitting = false;
			} else {
				createRequest = new LoginRequest(nick.toLowerCase(), pass, this);
				RequestManager.enqueue(createRequest);
				container.removeAll();
				container.addComponent(loadingSpinner);			
				refreshLayout();
			}
		}
		
	}



	/**
	 * Login succeeded: the login data is stored in the session and the main screen is opened.
	 */
	public final void onLoginSuccess(String userId, String password, String avatar, String userName) {
		session.setSessionDetails(userId, password, avatar, userName);
		submitting = false;
		(new MainScreen(this)).onShow();	
	}
	
	public final void onLoginFailed(String err) {
		
		new StringBuffer().append("loginFailed ").append(err).toString();
		// A null error is reported as a missing connection: "Login failed (No network connection
		// found.). Try Again."
		if (err == null) {
			 err = "No network connection found.";

		}
		
		
		Dispatcher.getInstance().callSerially(new ContentUpdateTask(this));
		String str = "Login failed";
		if (err != null) {
			str += " (" + err + ")";
		}
		str += ". " + "Try Again.";		
		Main.getInstance().showAlertMessage(this, "Login", str);
		submitting = false;
	}
	
	
	/**
	 * Static accessors that expose private state to other classes in the package.
	 */
	static CallbackTextField getUsername(RegisterScreen s) { return s.usernameField; }
	
	static CallbackTextField getPassword(RegisterScreen s) { return s.passwordField; }
	
	static Button getBioField(RegisterScreen s) { return s.bioField; }
	
	static Button getSubmitButton(RegisterScreen s) { return s.submitButton; }
	
	/**
	 * Filename is "image" plus the current milliseconds; "jpeg" gives a .jpg extension and any
	 * other format gives .png. For example, jpeg at 12345 gives "image12345.jpg" with type
	 * "image/jpeg".
	 */
	static void sendPhotoUpload(RegisterScreen s, byte[] imageData, String imageFormat) {
	      Hashtable params = new Hashtable();

	      params.put("access_token", s.dataStore.getAccessToken());	      
	      params.put("type", "standart");
	      PhotoUploadRequest upload = new PhotoUploadRequest(params, "picture",
	                                                      ("image" + System.currentTimeMillis()) + "." + (imageFormat.equals("jpeg") ? "jpg" : "png"), 
	                                                      ("image/" + imageFormat), 
	                                                      imageData, 
	                                                      s);
	      RequestManager.enqueue(upload);


	}
	
	
	
	static String setInviteCode(RegisterScreen s, String code) { s.inviteCode = code; return code; }
	
	static CallbackTextField getDayField(RegisterScreen s) { return s.dayField; }
	
	static CallbackTextField getMonthField(RegisterScreen s) { return s.monthField; }
	
	static CallbackTextField getYearField(RegisterScreen s) { return s.yearField; }
	
	static MenuItem getSubmitCommand(RegisterScreen s) { return s.submitCommand; }
	
	static boolean setFormValid(RegisterScreen s, boolean formValid) { s.formValid = formValid; return formValid; }
	
	static boolean isFormValid(RegisterScreen s) { return s.formValid; }
	
	static void triggerCreateAccount(RegisterScreen s) {
	             s.createAccount();
	}

	
	static LoadingSpinner getLoadingSpinner(RegisterScreen s) { return s.loadingSpinner; }

}
