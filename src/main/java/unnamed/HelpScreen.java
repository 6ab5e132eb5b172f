/*
 * Builds a help form listing feature titles, each followed by a read-only description, in a
 * scrolling container inside a form that does not scroll itself, with a button at the end that
 * runs ReadTermsAction. Choosing back reloads the main screen's stats and calls onShow on the
 * screen passed in as parent before the usual back handling.
 */
package unnamed;

import com.norritro.eskimi.AppConstants;
import com.norritro.eskimi.Main;

public final class HelpScreen extends MessageScreen
{
	private MessageScreen parent;

	public HelpScreen(MessageScreen parentScreen, BackCommandListener backListener)
	{
		super("Help", backListener);
		parent = parentScreen;
		// Only this inner container scrolls; the form is set not to scroll so the list moves on
		// its own.
		container = new Container(new BoxLayoutManager(2));
		container.setScrollable(true);
		setLayout(new BoxLayoutManager(2));
		setScrollable(false);
		addComponent(container);
		applyStyle();

		// The first title alone is focusable, so its selected and pressed styles are given the
		// same font, border, margin and colour as the unselected one and focus leaves its look
		// unchanged.
		Label label = new Label("Private chat");
		label.setFocusable(true);
		label.disableScrolling(true);
		Style style = label.getUnselectedStyle();
		style.setFont(AppConstants.titleFont);
		style.setBorderWidth(0);
		style.setMargin(2, 0, 0, 0);
		// 16777215 is 0xFFFFFF, white text.
		style.setFgColor(16777215);
		label.setUnselectedStyle(style);
		style = label.getSelectedStyle();
		style.setFont(AppConstants.titleFont);
		style.setBorderWidth(0);
		style.setMargin(2, 0, 0, 0);
		style.setFgColor(16777215);
		label.setSelectedStyle(style);
		label.setPressedStyle(style);
		container.addComponent(label);

		TextItem ti = new TextItem("Person to person conversation.");
		ti.setUIID("ascLabel");
		ti.setEditable(false);
		style = ti.getUnselectedStyle();
		style.setBorderWidth(0);
		style.setMargin(3, 0, 0, 0);
		style.setFgColor(16777215);
		// Descriptions are focusable while the later titles are not, so focus steps from the first
		// title through each description.
		ti.setFocusable(true);
		container.addComponent(ti);

		label = new Label("Snowtalk ask");
		style = label.getUnselectedStyle();
		style.setFont(AppConstants.titleFont);
		style.setBorderWidth(0);
		style.setMargin(2, 0, 0, 0);
		style.setFgColor(16777215);
		container.addComponent(label);

		ti = new TextItem("Ask other users anything you like and answer to questions yourself.");
		ti.setUIID("ascLabel");
		ti.setEditable(false);
		style = ti.getUnselectedStyle();
		style.setBorderWidth(0);
		style.setMargin(3, 0, 0, 0);
		style.setFgColor(16777215);
		ti.setFocusable(true);
		container.addComponent(ti);

		label = new Label("Chat rooms");
		style = label.getUnselectedStyle();
		style.setFont(AppConstants.titleFont);
		style.setBorderWidth(0);
		style.setMargin(2, 0, 0, 0);
		style.setFgColor(16777215);
		container.addComponent(label);

		ti = new TextItem("Join chat room and communicate with other users in real time.");
		ti.setUIID("ascLabel");
		ti.setEditable(false);
		style = ti.getUnselectedStyle();
		style.setBorderWidth(0);
		style.setMargin(3, 0, 0, 0);
		style.setFgColor(16777215);
		ti.setFocusable(true);
		container.addComponent(ti);

		label = new Label("Group chat");
		style = label.getUnselectedStyle();
		style.setFont(AppConstants.titleFont);
		style.setBorderWidth(0);
		style.setMargin(2, 0, 0, 0);
		style.setFgColor(16777215);
		container.addComponent(label);

		ti = new TextItem("Create your own group chat, invite friends and enjoy the real time conversation.");
		ti.setUIID("ascLabel");
		ti.setEditable(false);
		style = ti.getUnselectedStyle();
		style.setBorderWidth(0);
		style.setMargin(3, 0, 0, 0);
		style.setFgColor(16777215);
		ti.setFocusable(true);
		container.addComponent(ti);

		label = new Label("Find friends");
		style = label.getUnselectedStyle();
		style.setFont(AppConstants.titleFont);
		style.setBorderWidth(0);
		style.setMargin(2, 0, 0, 0);
		style.setFgColor(16777215);
		container.addComponent(label);

		ti = new TextItem("Find your friend by nick name or from your Address book.");
		ti.setUIID("ascLabel");
		ti.setEditable(false);
		style = ti.getUnselectedStyle();
		style.setBorderWidth(0);
		style.setMargin(3, 0, 0, 0);
		style.setFgColor(16777215);
		ti.setFocusable(true);
		container.addComponent(ti);

		label = new Label("Meet people");
		style = label.getUnselectedStyle();
		style.setFont(AppConstants.titleFont);
		style.setBorderWidth(0);
		style.setMargin(2, 0, 0, 0);
		style.setFgColor(16777215);
		container.addComponent(label);

		ti = new TextItem("Meet new people around you.");
		ti.setUIID("ascLabel");
		ti.setEditable(false);
		style = ti.getUnselectedStyle();
		style.setBorderWidth(0);
		style.setMargin(3, 0, 0, 0);
		style.setFgColor(16777215);
		ti.setFocusable(true);
		container.addComponent(ti);

		label = new Label("Friends");
		style = label.getUnselectedStyle();
		style.setFont(AppConstants.titleFont);
		style.setBorderWidth(0);
		style.setMargin(2, 0, 0, 0);
		style.setFgColor(16777215);
		container.addComponent(label);

		ti = new TextItem("Here you will always find all your friends with indicator if they are online.");
		ti.setUIID("ascLabel");
		ti.setEditable(false);
		style = ti.getUnselectedStyle();
		style.setBorderWidth(0);
		style.setMargin(3, 0, 0, 0);
		style.setFgColor(16777215);
		ti.setFocusable(true);
		container.addComponent(ti);

		label = new Label("Profile&Settings");
		style = label.getUnselectedStyle();
		style.setFont(AppConstants.titleFont);
		style.setBorderWidth(0);
		style.setMargin(2, 0, 0, 0);
		style.setFgColor(16777215);
		container.addComponent(label);

		ti = new TextItem("Here you can always change your personal information.");
		ti.setUIID("ascLabel");
		ti.setEditable(false);
		style = ti.getUnselectedStyle();
		style.setBorderWidth(0);
		style.setMargin(3, 0, 0, 0);
		style.setFgColor(16777215);
		ti.setFocusable(true);
		container.addComponent(ti);

		Button readTermsButton = new Button("Read T&C");
		// The action is given this screen as its argument.
		readTermsButton.addActionListener(new ReadTermsAction(this));
		container.addComponent(readTermsButton);

		// Runs again in show, so the back command is added and set as the back command each time
		// the form is shown.
		registerBackCommand();
		updateScrolling();
	}

	public final void show()
	{
		registerBackCommand();
		super.show();
		// Called after super.show, once the form is on screen.
		Main.getInstance().hideCategoryBar();
	}

	public final void onEvent(ActionEvent event)
	{
		// going back refreshes the main screen and shows the previous form again
		if (event.getMenuItem() == backItem)
		{
			MainScreen.getInstance().reloadStats();
			parent.onShow();
		}
		// Runs for every event, back included, after the refresh above.
		super.onEvent(event);
	}

	private void registerBackCommand()
	{
		addCommand(backItem);
		setBackCommand(backItem);
	}

	/**
	 * Re-enables scrolling on the container and calls revalidate once all components have been
	 * added.
	 */
	private void updateScrolling()
	{
		container.setScrollable(true);
		revalidate();
	}
}
