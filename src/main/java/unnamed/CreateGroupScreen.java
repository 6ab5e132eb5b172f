/*
 * Shows a form for naming a new group chat: an instruction label, a text field and a Create button
 * stacked in a scrollable container. Create with a non-empty name passes the text to the parent's
 * createGroup and then calls the parent's onHide; an empty name only raises an alert. The back
 * item queues CreateGroupBackTask on the Dispatcher, and every event is then passed to the
 * superclass.
 */
package unnamed;

import com.norritro.eskimi.Main;

public final class CreateGroupScreen extends MessageScreen {

	private TextItem nameField;

	public CreateGroupScreen(MessageScreen parentScreen, BackCommandListener listener) {
		super("Create new group", listener);
		this.parentScreen = parentScreen;
		container = new Container(new BoxLayoutManager(2));
		container.setScrollable(true);

		setLayout(new BoxLayoutManager(2));
		setScrollable(false);

		addComponent(container);
		applyStyle();
		nameField = new TextItem(1, 2);
		// createLink is set by its field initialiser further down, which Java runs before this
		// constructor body, so the button already exists here.
		createLink.addActionListener(this);
		instructionLabel = new TextItem(
				"Enter the name of group chat to create",
				2, 2);
		instructionLabel.setUIID("Label");
		instructionLabel.setFocusable(false);

		Style s2 = instructionLabel.getSelectedStyle();
		s2.setFgColor(0Xffffff);

		container.addComponent(instructionLabel);

		container.addComponent(nameField);
		container.addComponent(createLink);
		setBackCommand(backItem);

		setDefaultCommand(backItem);

		Style labelstyle = instructionLabel.getStyle();
		// The label gets transparent backgrounds, and one pressed style object is shared as both
		// its selected and its pressed style.
		labelstyle.setBgTransparency(0, true);
		instructionLabel.setUnselectedStyle(labelstyle);
		labelstyle = instructionLabel.getPressedStyle();
		labelstyle.setBgTransparency(0, true);
		instructionLabel.setSelectedStyle(labelstyle);
		instructionLabel.setPressedStyle(labelstyle);

		labelstyle = nameField.getStyle();
		nameField.setUnselectedStyle(labelstyle);
		labelstyle = nameField.getPressedStyle();
		nameField.setSelectedStyle(labelstyle);
		nameField.setPressedStyle(labelstyle);

		Main.getInstance().hideCategoryBar();
	}

	private Button createLink = new Button("Create");

	public final void onEvent(ActionEvent response) {

		if (response.getSourceItem() == createLink) {
			// parentScreen must be a GroupChatListScreen, or the cast below throws
			// ClassCastException.
			if (nameField.getText().length() > 0) {
				((GroupChatListScreen) parentScreen).createGroup(nameField
						.getText());
				parentScreen.onHide();
			} else {
				Main.getInstance().showAlertMessage(this, "Enter name",
						"Please enter the name of group chat");
			}
		} else if (response.getMenuItem() == backItem) {
			Runnable closeRun = new CreateGroupBackTask(this);
			Dispatcher.getInstance().callSerially(closeRun);
		}
		super.onEvent(response);
	}

	private TextItem instructionLabel;

	MessageScreen parentScreen;
}
