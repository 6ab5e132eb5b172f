/*
 * Asks for the user's phone number and sends it with an MsisdnUpdateRequest. The constructor
 * builds a scrollable column holding an info label, a phone-number field and a Submit button.
 * onEvent checks the trimmed length of the entry. If the check fails, it clears the field and
 * shows an alert. If it passes, it enqueues the request for the parent form and shows that form
 * again. Back also shows the parent again. Every event is then passed on to the superclass.
 */
package unnamed;

import com.norritro.eskimi.Main;

public final class PhoneNumberPage extends MessageScreen {

    /**
     * Must be a FindFriendForm when a valid number is submitted, because onEvent casts it.
     */
    private MessageScreen parentForm;

    private Button submitButton = new Button("Submit");

    private TextItem phoneInput;
    private TextItem infoLabel;

    public PhoneNumberPage(MessageScreen parent, BackCommandListener listener) {

        super("Phone number", listener);


        parentForm = parent;
        setLayout(new BoxLayoutManager(2));
        setScrollable(false);
        container = new Container(new BoxLayoutManager(2));
        container.setScrollable(true);
        addComponent(container);
        applyStyle();

        phoneInput = new TextItem(1, 2);
        // Uses the MIDP phone-number constraint, so the field accepts phone-number characters
        // only.
        phoneInput.setConstraint(javax.microedition.lcdui.TextField.PHONENUMBER);
        submitButton.addActionListener(this);
        infoLabel = new TextItem("To find users from address book you have to enter your number", 3, 2);
        infoLabel.setUIID("Label");
        infoLabel.setFocusable(false);
        infoLabel.setGrowByContent(true);
        // The unselected, selected and pressed styles all get a transparent background and white
        // text, so the label looks like plain text whether or not it has focus.
        Style unselectedStyle = infoLabel.getStyle();
        unselectedStyle.setBgTransparency(0, true);
        unselectedStyle.setFgColor(0x00FFFFFF, true);
        infoLabel.setUnselectedStyle(unselectedStyle);
        Style selectedStyle = infoLabel.getSelectedStyle();
        selectedStyle.setBgTransparency(0, true);
        selectedStyle.setFgColor(0x00FFFFFF, true);
        infoLabel.setSelectedStyle(selectedStyle);
        infoLabel.setPressedStyle(selectedStyle);

        container.addComponent(infoLabel);
        container.addComponent(phoneInput);
        container.addComponent(submitButton);

        addCommand(backItem);
        setBackCommand(backItem);
        // The category bar stays hidden while this page is open.
        Main.getInstance().hideCategoryBar();

    }

    public final void onEvent(ActionEvent response) {
        if (response.getSourceItem() == submitButton) {

            // Empty text skips the length check and goes to the else branch, which shows the same
            // alert.
            if (phoneInput.getText().length() > 0) {
                // The trimmed length must be 10 to 13 characters. For example, "+37060012345" (12
                // characters) passes and "12345" is rejected.
                if (phoneInput.getText().trim().length() < 10 || phoneInput.getText().trim().length() > 13) {
                    refresh();
                    phoneInput.setText("");
                    Main.getInstance().showAlertMessage(this, "Phone number", "Not a valid number. Please enter your mobile number.");
                } else {

                    // The cast throws ClassCastException if parentForm is any other MessageScreen.
                    FindFriendForm form = (FindFriendForm) parentForm;
                    // The untrimmed text is what gets sent, so leading or trailing spaces stay in
                    // the request.
                    String number = phoneInput.getText();

                    if (number.length() < 10 && number.length() > 13)
                        Main.getInstance().showAlertMessage(form, "Phone number", "Not a valid number. Please enter your mobile number.");
                    else {
                        MsisdnUpdateRequest updateRequest = new MsisdnUpdateRequest(number, form);
                        RequestManager.enqueue(updateRequest);
                    }
                    // The parent is shown again once the request is queued, without waiting for
                    // its reply.
                    parentForm.onShow();
                }
            } else {
                refresh();
                phoneInput.setText("");
                Main.getInstance().showAlertMessage(this, "Phone number", "Not a valid number. Please enter your mobile number.");


            }

        } else if (response.getMenuItem() == backItem) {
            parentForm.onShow();
        }


        // Every event, including Submit and Back, also goes to the superclass handler.
        super.onEvent(response);
    }


}
