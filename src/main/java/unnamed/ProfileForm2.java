package unnamed;

import com.norritro.eskimi.Main;

/**
 * Screen showing another user's name, age, gender, looking-for, country and city. Also receives
 * the report, block and token refresh results.
 */
public final class ProfileForm2
  extends MessageScreen
  implements StatusListener, ReportSender, ReportListener
{
  private final Label nameLabel;
  private final Label ageLabel;
  private final Label genderLabel;
  private final Label lookingForLabel;
  private final Label countryLabel;
  private final Label cityLabel;
  private final TextItem nameValue;
  private final TextItem ageValue;
  private final TextItem genderValue;
  private final TextItem lookingForValue;
  private final TextItem countryValue;
  private final TextItem cityValue;
  private final Label titleLabel2;
  private Container profileCard;
  private Container ageCard;
  private Container genderCard;
  private Container lookingCard;
  private Container countryCard;
  private Container cityCard;
  MessageScreen parent;
  private String token;
  private MenuItem reportCommand = new MenuItem("Report abuse", 1);
  private MenuItem blockCommand = new MenuItem("Block User", 1);
  /**
   * volatile, so a write from one thread is seen by others.
   */
  private volatile boolean refreshing = false;
  
  /**
   * parent is shown again on back. token goes with every block and report request.
   */
  public ProfileForm2(MessageScreen parent, String token, String title, String name, String age, String gender, String lookingFor, String country, String city, BackCommandListener backListener)
  {
    super(title, backListener);
    this.parent = parent;
    this.token = token;
    setLayout(new BoxLayoutManager(2));
    setFocusable(true);
    // Profile rows go into this nested container, which show fills and onBack clears.
    this.container = new Container(new BoxLayoutManager(2));
    this.container.setFocusable(true);
    addComponent(this.container);
    applyStyle();
    this.titleLabel2 = new Label("Profile");
    this.titleLabel2.getStyle().setAlpha(0);
    this.titleLabel2.getStyle().setColor(16777215);
    this.nameLabel = new Label("name: ");
    this.nameLabel.getStyle().setAlpha(0);
    this.nameLabel.getStyle().setColor(16777215);
    this.ageLabel = new Label("age: ");
    this.ageLabel.getStyle().setAlpha(0);
    this.ageLabel.getStyle().setColor(16777215);
    this.genderLabel = new Label("gender: ");
    this.genderLabel.getStyle().setAlpha(0);
    this.genderLabel.getStyle().setColor(16777215);
    this.lookingForLabel = new Label("looking for: ");
    this.lookingForLabel.getStyle().setAlpha(0);
    this.lookingForLabel.getStyle().setColor(16777215);
    this.countryLabel = new Label("country: ");
    this.countryLabel.getStyle().setAlpha(0);
    this.countryLabel.getStyle().setColor(16777215);
    this.cityLabel = new Label("city: ");
    this.cityLabel.getStyle().setAlpha(0);
    this.cityLabel.getStyle().setColor(16777215);
    
    // Only the literal text "null" becomes "-". A real null argument throws NullPointerException
    // here.
    if (name.equals("null")) {
      name = "-";
    }
    if (age.equals("null")) {
      age = "-";
    }
    if (gender.equals("null")) {
      gender = "-";
    }
    if (lookingFor.equals("null")) {
      lookingFor = "-";
    }
    if (country.equals("null")) {
      country = "-";
    }
    if (city.equals("null")) {
      city = "-";
    }
    this.nameValue = new TextItem(name);
    // countryStyle is reused as the style holder for every value item, not only country.
    ColorStyle countryStyle = this.nameValue.getStyle();
    countryStyle.setAlpha(0);
    countryStyle.setColor(16777215);
    this.nameValue.getStyle().setColor(16777215);
    this.nameValue.getUnselectedStyle().setColor(16777215);
    this.nameValue.getUnselectedStyle().setColor(16777215);
    this.nameValue.getDisabledStyle().setColor(16777215);
    this.nameValue.setUnselectedStyle(countryStyle);
    this.ageValue = new TextItem(age);
    // From here, each value's label style is made transparent and set for every state, so
    // selection and pressing look the same.
    countryStyle = this.ageValue.getUnselectedStyle();
    countryStyle.setAlpha(0);
    countryStyle.setColor(16777215);
    this.ageValue.setSelectedStyle(countryStyle);
    this.ageValue.setPressedStyle(countryStyle);
    this.ageValue.setUnselectedStyle(countryStyle);
    this.ageValue.setUnselectedStyle(countryStyle);
    this.genderValue = new TextItem(gender);
    countryStyle = this.genderValue.getUnselectedStyle();
    countryStyle.setAlpha(0);
    countryStyle.setColor(16777215);
    this.genderValue.setSelectedStyle(countryStyle);
    this.genderValue.setPressedStyle(countryStyle);
    this.genderValue.setUnselectedStyle(countryStyle);
    this.genderValue.setUnselectedStyle(countryStyle);
    this.lookingForValue = new TextItem(lookingFor);
    countryStyle = this.lookingForValue.getUnselectedStyle();
    countryStyle.setAlpha(0);
    countryStyle.setColor(16777215);
    this.lookingForValue.setSelectedStyle(countryStyle);
    this.lookingForValue.setPressedStyle(countryStyle);
    this.lookingForValue.setUnselectedStyle(countryStyle);
    this.lookingForValue.setUnselectedStyle(countryStyle);
    this.countryValue = new TextItem(country);
    countryStyle = this.countryValue.getUnselectedStyle();
    countryStyle.setAlpha(0);
    countryStyle.setColor(16777215);
    this.countryValue.setSelectedStyle(countryStyle);
    this.countryValue.setPressedStyle(countryStyle);
    this.countryValue.setUnselectedStyle(countryStyle);
    this.countryValue.setUnselectedStyle(countryStyle);
    this.cityValue = new TextItem(city);
    countryStyle = this.cityValue.getUnselectedStyle();
    countryStyle.setAlpha(0);
    countryStyle.setColor(16777215);
    this.cityValue.setSelectedStyle(countryStyle);
    this.cityValue.setPressedStyle(countryStyle);
    this.cityValue.setUnselectedStyle(countryStyle);
    this.cityValue.setUnselectedStyle(countryStyle);
    // None of the values are selectable.
    this.nameValue.setFocusable(false);
    this.ageValue.setFocusable(false);
    this.genderValue.setFocusable(false);
    this.lookingForValue.setFocusable(false);
    this.countryValue.setFocusable(false);
    this.cityValue.setFocusable(false);
    
    // All six cards share this single BoxLayoutManager instance.
    BoxLayoutManager boxLayout = new BoxLayoutManager(2);
    this.profileCard = new Container(boxLayout);
    this.profileCard.addComponent(this.nameLabel);
    this.profileCard.addComponent(this.nameValue);
    this.ageCard = new Container(boxLayout);
    this.ageCard.addComponent(this.ageLabel);
    this.ageCard.addComponent(this.ageValue);
    this.countryCard = new Container(boxLayout);
    this.countryCard.addComponent(this.countryLabel);
    this.countryCard.addComponent(this.countryValue);
    this.cityCard = new Container(boxLayout);
    this.cityCard.addComponent(this.cityLabel);
    this.cityCard.addComponent(this.cityValue);
    this.lookingCard = new Container(boxLayout);
    this.lookingCard.addComponent(this.lookingForLabel);
    this.lookingCard.addComponent(this.lookingForValue);
    this.genderCard = new Container(boxLayout);
    this.genderCard.addComponent(this.genderLabel);
    this.genderCard.addComponent(this.genderValue);
    addCommand(this.backItem);
    setBackCommand(this.backItem);
    addCommand(this.reportCommand);
    addCommand(this.blockCommand);
  }
  
  /**
   * Back shows parent and returns without calling super. Report and block continue on to
   * super.onEvent.
   */
  public final void onEvent(Response event)
  {
    MenuItem command = event.getRecord();
    if (command == this.backItem) {
      this.parent.show();
      return;
    } else if (command == this.reportCommand) {
      ReportAbuseScreen reportAbuseScreen = new ReportAbuseScreen(this, this);
      reportAbuseScreen.show();
    } else if (command == this.blockCommand) {
      // This form is passed with the token as the request's listener.
      RequestManager.enqueue(new BlockUserRequest(this.token, this));
    }
    super.onEvent(event);
  }
  
  public final void sendReport(String context)
  {
    RequestManager.enqueue(new ReportViolationRequest(this.token, context, this));
  }
  
  /**
   * Rows are added on every show: title, name, age, gender, city, country, looking for. The
   * container is emptied first, since the form is shown again after the report screen and after
   * every alert.
   */
  public final void show()
  {
    this.container.removeAll();
    this.container.addComponent(this.titleLabel2);
    this.container.addComponent(this.profileCard);
    this.container.addComponent(this.ageCard);
    this.container.addComponent(this.genderCard);
    this.container.addComponent(this.cityCard);
    this.container.addComponent(this.countryCard);
    this.container.addComponent(this.lookingCard);
    super.show();
    Main.getInstance().hideCategoryBar();
  }
  
  /**
   * Shows the block confirmation over this screen.
   */
  public final void onClose()
  {
    Main.getInstance().showAlertMessage(this, "User blocked", 
    
      "User block request sent successfully.");
  }
  
  /**
   * "expired_token" queues a ChatUpdateTask instead of an alert. Any other result, including null,
   * shows the failure alert.
   */
  public final void onMessage(String result)
  {
    Dispatcher dispatcher = Dispatcher.getInstance();
    if ((result != null) && 
      (result.equals("expired_token")))
    {
      dispatcher.callSerially(new ChatUpdateTask(this));
    } else {
      Main.getInstance()
      .showAlertMessage(this, "User block failed", 
      
        "Failed to send block request. Please try again.");
    }
  }
  
  public final void onReportSent() { Main.getInstance().showAlertMessage(this, "Report sent", 
    
      "Report sent successfully."); }
  
  /**
   * Same split as onMessage for reports; RefreshTask7 is queued after either branch.
   */
  public final void onReportFailed(String result)
  {
    Dispatcher dispatcher = Dispatcher.getInstance();
    if ((result != null) && (result.equals("expired_token")))
    {
      dispatcher.callSerially(new ConversationUpdateTask2(this));
    } else {
      Main.getInstance().showAlertMessage(this, 
        
        "Send report failed", "Failed to send report. Please try again.");
    }
    
    Dispatcher.getInstance().callSerially(new RefreshTask7(this));
  }
  
  /**
   * Stores the new token with its expiry, then queues ConversationStartTask.
   */
  public final void saveCredentials(String token, String expires)
  {
    session.setJidAndNickname(token, expires);
    
    Dispatcher dispatcher = Dispatcher.getInstance();
    dispatcher.callSerially(new ConversationStartTask(this));
  }
  
  public final void onRetry()
  {
    this.container.removeAll();
    openMenu();
  }
  

  /**
   * Sets the flag, then queues a token refresh that reports back to this form.
   */
  static void startRefreshing(ProfileForm2 form)
  {
    form.refreshing = true;
    RequestManager.enqueue(new TokenRefreshRequest(form));
  }
  
  /**
   * Clears the flag. state is ignored and the result is always false.
   */
  static boolean stopRefreshing(ProfileForm2 form, boolean state) {
    form.refreshing = false;
    return false;
  }
}
