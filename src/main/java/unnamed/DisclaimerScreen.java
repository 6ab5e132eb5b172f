/*
 * Builds a disclaimer screen with a read-only four-row text item holding the terms sentence, then
 * an Agree button and a privacy-policy button, and a Back command. Both button actions are given
 * this screen. When the inherited back item fires, the parent screen is hidden before the normal
 * event handling runs.
 */
package unnamed;

public final class DisclaimerScreen extends MessageScreen {

    public DisclaimerScreen(MessageScreen parent, BackCommandListener backListener) {
        super("Disclaimer", backListener);
        disclaimerText = "By using this application you agree to our terms and conditions";
        parentScreen = parent;
        setTitle("Disclaimer");
        setLayout(new BoxLayoutManager(2));
        setScrollable(false);
        StringBuffer stringbuffer = new StringBuffer();
        // The text gets a trailing newline before it is wrapped in the text item.
        stringbuffer.append(disclaimerText).append("\n");
        disclaimerArea = new TextItem(stringbuffer.toString());
        disclaimerArea.setUIID("disclaimer_textArea");
        disclaimerArea.getStyle().setBorder(ComponentBorder.create(0, 0, 0));
        disclaimerArea.getStyle().setBorder(null);
        disclaimerArea.setFocusable(true);
        disclaimerArea.setFocusable(false);
        disclaimerArea.setEditable(false);
        disclaimerArea.getStyle().setBgTransparency(0);
        disclaimerArea.getStyle().setFgColor(0xffffff);
        disclaimerArea.setRows(4);
        addComponent(disclaimerArea);
        // The same command is added to the menu and also made the back command, at the end of the
        // constructor.
        ExitCommand exitBack = new ExitCommand(this, "Back");
        agreeButton = new Button("Agree");
        DisclaimerAgreeAction agreeAction = new DisclaimerAgreeAction(this);
        agreeButton.addActionListener(agreeAction);
        privacyButton = new Button("Read Privacy Policy");
        PrivacyPolicyAction privacyAction = new PrivacyPolicyAction(this);
        privacyButton.addActionListener(privacyAction);
        addComponent(agreeButton);
        addComponent(privacyButton);
        addCommand(exitBack);
        setBackCommand(exitBack);
    }

    public final void onEvent(ActionEvent event) {
        // The check uses the inherited backItem, not the local Back command. The parent is hidden
        // first, and super.onEvent still runs for every event.
        if (event.getMenuItem() == backItem) {
            parentScreen.onHide();
        }
        super.onEvent(event);
    }

    /**
     * Package-visible and set once in the constructor. It is the screen that onEvent hides on
     * back.
     */
    MessageScreen parentScreen;
    CheckBoxItem acceptBox = new CheckBoxItem("I agree");
    private String disclaimerText;
    private TextItem disclaimerArea;
    private Button agreeButton;
    private Button privacyButton;
}
