/*
 * Builds one list row from a UserProfile and passes that profile to a selection callback when the
 * row fires an action. The constructor nests containers: itemPanel holds an optional thumbnail on
 * the left and metaZone in the center, and metaZone holds controlPanel (nick plus an online icon)
 * on top, the age on the left and the country in the center. Each container and label then gets an
 * unselected style, and one style serves both its pressed and selected states. The labels are
 * filled once, from the profile passed in, and nothing in this class refreshes them if the profile
 * changes later.
 */
package unnamed;

import java.io.IOException;

/**
 * Each ListItem depicts an abstraction for a row of a ContainerList and the
 * data that are associated with that ListItem.
 */
public final class PersonListItem extends ListItem {
	/**
	 * Called from onEvent with this row's profile, so it must be non-null for any action to be
	 * handled.
	 */
	private final PersonSelectListener callback;

	private Label ageLabel;

	private UserProfile person;

	private Label nickLabel;

	private Label countryLabel;

	/**
	 * Stays null unless the profile is online, so any code that uses it must check for null first.
	 */
	private Label onlineIcon;

	public PersonListItem(UserProfile person, PersonSelectListener callback,
			ImageCache screenCache) {
		super();
		nickLabel = new Label("");
		countryLabel = new Label("");
		ageLabel = new Label();
		setUIID("PeopleListItem");
		this.person = person;
		this.callback = callback;
		// This layout is appropriate for the viewport of a container
		// list item.
		setLayout(new BoxLayoutManager(2));
		
		try {
			Image2.createImage("/ic_fiends.png");
		} catch (IOException e) {
			e.printStackTrace();
		}
	
		// Stays null if /green.png fails to load; the stack trace is printed and construction goes
		// on.
		Image2 onlineImage = null;
		
		try {
			onlineImage = Image2.createImage("/green.png");
		} catch (IOException e) {
			
			e.printStackTrace();
		}
		// This container holds the thumbnail on the left and the text
		// fields in the center.
		Container itemPanel = new Container(new BorderLayout());
		// itemPanel is the row's only direct child, and every other component nests inside it.
		addComponent(itemPanel);

		// This container holds the username and the online indicator.
		Container controlPanel = new Container(new BorderLayout());

		Container metaZone = new Container(new BorderLayout());
		nickLabel.updateText(person.getNick());
		nickLabel.setEnabled(true);
		controlPanel.addComponent("West", nickLabel);
		
		
	
		// Only the exact string "1" counts as online; otherwise onlineIcon is never created and
		// stays null. getOnline() must not return null.
		if(person.getOnline().equals("1")) {
			onlineIcon = new Label(onlineImage);
			controlPanel.addComponent("Center", onlineIcon);
		
			Style style = onlineIcon.getStyle();
			style.setBgTransparency(0);
			style.setBgColor(0x6498BD, true);
			style.setBgColor(0xFFFFFF);
			Style scrollStyle = onlineIcon.getUnselectedStyle();
			scrollStyle.setBgColor(0, true);
			scrollStyle.setBgColor(0xFFFFFF);
			onlineIcon.setSelectedStyle(scrollStyle);
			onlineIcon.setPressedStyle(scrollStyle);
			
		}
		
		metaZone.addComponent("North", controlPanel);
		countryLabel.updateText(person.getCountry());
		countryLabel.disableScrolling(false);
		countryLabel.setEnabled(true);
		ageLabel.updateText(person.getAge());
		metaZone.addComponent("Center", countryLabel);
		metaZone.addComponent("West", ageLabel);
		itemPanel.addComponent("Center", metaZone);

		// At rest the row is opaque (255) 0x6498BD with no padding; when pressed or selected it
		// uses 0xAFAFAF at transparency 100.
		Style rowStyle = this.getUnselectedStyle();
		rowStyle.setBgTransparency(255);
		rowStyle.setBgColor(0x6498BD, true);
		rowStyle.setPadding(0, 0, 0, 0);
		setUnselectedStyle(rowStyle);
		Style scrollStyle = this.getUnselectedStyle();
		scrollStyle.setBgTransparency(100);
		scrollStyle.setPadding(0, 0, 0, 0);
		scrollStyle.setBgColor(0xAFAFAF, true);
		setPressedStyle(scrollStyle);
		setSelectedStyle(scrollStyle);

		// metaZone follows the row's scheme, but its pressed and selected style uses transparency
		// 50.
		Style style = metaZone.getUnselectedStyle();
		style.setBgTransparency(255);
		style.setBgColor(0x6498BD, true);
		style.setPadding(0, 0, 0, 0);
		metaZone.setUnselectedStyle(style);
		scrollStyle = metaZone.getUnselectedStyle();
		scrollStyle.setBgTransparency(50);
		scrollStyle.setPadding(0, 0, 0, 0);
		scrollStyle.setBgColor(0xAFAFAF, true);
		metaZone.setPressedStyle(scrollStyle);
		metaZone.setSelectedStyle(scrollStyle);

		// itemPanel is fully transparent at rest and switches to 0xAFAFAF at transparency 50 when
		// pressed or selected.
		style = itemPanel.getUnselectedStyle();
		style.setBgTransparency(0);
		style.setPadding(0, 0, 0, 0);
		style.setBgColor(0xFFFFFF);
		itemPanel.setUnselectedStyle(style);
		scrollStyle = itemPanel.getUnselectedStyle();
		scrollStyle.setBgTransparency(50);
		scrollStyle.setPadding(0, 0, 0, 0);
		scrollStyle.setBgColor(0xAFAFAF, true);
		itemPanel.setPressedStyle(scrollStyle);
		itemPanel.setSelectedStyle(scrollStyle);

		// controlPanel, the three labels and the thumbnail keep transparency 0 in every state, so
		// the backgrounds set above stay visible behind them.
		style = controlPanel.getUnselectedStyle();
		style.setBgTransparency(0);
		style.setPadding(0, 0, 0, 0);
		style.setBgColor(0xFFFFFF);
		controlPanel.setUnselectedStyle(style);
		scrollStyle = controlPanel.getUnselectedStyle();
		scrollStyle.setBgTransparency(0);
		scrollStyle.setPadding(0, 0, 0, 0);
		scrollStyle.setBgColor(0xAFAFAF, true);
		controlPanel.setPressedStyle(scrollStyle);
		controlPanel.setSelectedStyle(scrollStyle);

		style = nickLabel.getUnselectedStyle();
		style.setBgTransparency(0);
		style.setBgColor(0xFFFFFF);
		nickLabel.setUnselectedStyle(style);
		scrollStyle = nickLabel.getUnselectedStyle();
		scrollStyle.setBgTransparency(0);
		scrollStyle.setBgColor(0xAFAFAF, true);
		scrollStyle.setBgColor(0xFFFFFF);
		nickLabel.setPressedStyle(scrollStyle);
		nickLabel.setSelectedStyle(scrollStyle);

		style = ageLabel.getUnselectedStyle();
		style.setBgTransparency(0);
		style.setBgColor(0xFFFFFF);
		ageLabel.setUnselectedStyle(style);
		scrollStyle = ageLabel.getUnselectedStyle();
		scrollStyle.setBgTransparency(0);
		scrollStyle.setBgColor(0xAFAFAF, true);
		scrollStyle.setBgColor(0xFFFFFF);
		ageLabel.setPressedStyle(scrollStyle);
		ageLabel.setSelectedStyle(scrollStyle);

		style = countryLabel.getUnselectedStyle();
		style.setBgTransparency(0);
		style.setBgColor(0xFFFFFF);
		countryLabel.setUnselectedStyle(style);
		scrollStyle = countryLabel.getUnselectedStyle();
		scrollStyle.setBgTransparency(0);
		scrollStyle.setBgColor(0xAFAFAF, true);
		scrollStyle.setBgColor(0xFFFFFF);
		countryLabel.setPressedStyle(scrollStyle);
		countryLabel.setSelectedStyle(scrollStyle);

		// Without a thumbnail, the West slot of itemPanel stays empty and metaZone fills the row.
		if (person.getThumb() != null) {
			
			// The thumbnail receives the screen's image cache and a repaint listener built on this
			// row.
			ThumbnailImage thumb = new ThumbnailImage(person.getThumb(),screenCache,new PersonRowRepaintListener(this));
			itemPanel.addComponent("West", thumb);

			style = thumb.getUnselectedStyle();
			style.setBgTransparency(0);
			style.setBgColor(0xFFFFFF);
			thumb.setUnselectedStyle(style);
			scrollStyle = thumb.getUnselectedStyle();
			scrollStyle.setBgTransparency(0);
			scrollStyle.setBgColor(0x6498BD, true);
			scrollStyle.setBgColor(0xFFFFFF);
			thumb.setPressedStyle(scrollStyle);
			thumb.setSelectedStyle(scrollStyle);
		}
	}

	/**
	 * The event's content is not inspected, so every action reports this row's profile.
	 */
	public final void onEvent(ActionEvent command) {
		callback.onSelected(person);
	}

}
