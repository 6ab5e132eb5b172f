package unnamed;

import java.io.IOException;

/**
 * Each ListItem depicts an abstraction for a row of a ContainerList and the
 * data that are associated with that ListItem.
 */
public final class PersonListItem extends ListItem {
	private final ItemCallback3 callback;

	private Label summaryField;

	private UserProfile person;

	private Label nameField;

	private Label statusField;

	private Label photoField;

	public PersonListItem(UserProfile person, ItemCallback3 callback,
			ScreenCache screenCache) {
		super();
		nameField = new Label("");
		statusField = new Label("");
		summaryField = new Label();
		setUIID("PeopleListItem");
		this.person = person;
		this.callback = callback;
		// This layout is appropriate for the viewport of a container
		// list item.
		setLayout(new BoxLayoutManager(2));
		
		try {
			Image2.load("/ic_fiends.png");
		} catch (IOException e) {
			e.printStackTrace();
		}
	
		// Stays null if the image cannot be loaded, since the error is only printed.
		Image2 greenImg = null;
		
		try {
			greenImg = Image2.load("/green.png");
		} catch (IOException e) {
			
			e.printStackTrace();
		}
		// This container holds the thumbnail on the left and the text
		// fields in the center.
		Container itemPanel = new Container(new BorderLayout());
		addComponent(itemPanel);

		// This container holds the username and the online indicator.
		Container controlPanel = new Container(new BorderLayout());

		Container metaZone = new Container(new BorderLayout());
		nameField.updateText(person.getNick());
		nameField.setEnabled(true);
		controlPanel.addComponent("West", nameField);
		
		
	
		// Only the exact string "1" counts as online; otherwise photoField is never created and
		// stays null. getOnline() must not return null.
		if(person.getOnline().equals("1")) {
			photoField = new Label(greenImg);
			controlPanel.addComponent("Center", photoField);
		
			ColorStyle style = photoField.getStyle();
			style.setAlpha(0);
			style.setBorderColor(0x6498BD, true);
			style.setBackground(0xFFFFFF);
			ColorStyle scrollStyle = photoField.getUnselectedStyle();
			scrollStyle.setBorder(0, true);
			scrollStyle.setBackground(0xFFFFFF);
			photoField.setSelectedStyle(scrollStyle);
			photoField.setPressedStyle(scrollStyle);
			
		}
		
		metaZone.addComponent("North", controlPanel);
		statusField.updateText(person.getCountry());
		statusField.disableScrolling(false);
		statusField.setEnabled(true);
		summaryField.updateText(person.getAge());
		metaZone.addComponent("Center", statusField);
		metaZone.addComponent("West", summaryField);
		itemPanel.addComponent("Center", metaZone);

		// Each style is fetched, changed and set back. Pressed and selected share one style per
		// component.
		ColorStyle borderyStyle = this.getUnselectedStyle();
		borderyStyle.setAlpha(255);
		borderyStyle.setBorderColor(0x6498BD, true);
		borderyStyle.setPadding(0, 0, 0, 0);
		setUnselectedStyle(borderyStyle);
		ColorStyle scrollStyle = this.getUnselectedStyle();
		scrollStyle.setAlpha(100);
		scrollStyle.setPadding(0, 0, 0, 0);
		scrollStyle.setBorderColor(0xAFAFAF, true);
		setPressedStyle(scrollStyle);
		setSelectedStyle(scrollStyle);

		ColorStyle style = metaZone.getUnselectedStyle();
		style.setAlpha(255);
		style.setBorderColor(0x6498BD, true);
		style.setPadding(0, 0, 0, 0);
		metaZone.setUnselectedStyle(style);
		scrollStyle = metaZone.getUnselectedStyle();
		scrollStyle.setAlpha(50);
		scrollStyle.setPadding(0, 0, 0, 0);
		scrollStyle.setBorderColor(0xAFAFAF, true);
		metaZone.setPressedStyle(scrollStyle);
		metaZone.setSelectedStyle(scrollStyle);

		style = itemPanel.getUnselectedStyle();
		style.setAlpha(0);
		style.setPadding(0, 0, 0, 0);
		style.setBackground(0xFFFFFF);
		itemPanel.setUnselectedStyle(style);
		scrollStyle = itemPanel.getUnselectedStyle();
		scrollStyle.setAlpha(50);
		scrollStyle.setPadding(0, 0, 0, 0);
		scrollStyle.setBorderColor(0xAFAFAF, true);
		itemPanel.setPressedStyle(scrollStyle);
		itemPanel.setSelectedStyle(scrollStyle);

		style = controlPanel.getUnselectedStyle();
		style.setAlpha(0);
		style.setPadding(0, 0, 0, 0);
		style.setBackground(0xFFFFFF);
		controlPanel.setUnselectedStyle(style);
		scrollStyle = controlPanel.getUnselectedStyle();
		scrollStyle.setAlpha(0);
		scrollStyle.setPadding(0, 0, 0, 0);
		scrollStyle.setBorderColor(0xAFAFAF, true);
		controlPanel.setPressedStyle(scrollStyle);
		controlPanel.setSelectedStyle(scrollStyle);

		style = nameField.getUnselectedStyle();
		style.setAlpha(0);
		style.setBackground(0xFFFFFF);
		nameField.setUnselectedStyle(style);
		scrollStyle = nameField.getUnselectedStyle();
		scrollStyle.setAlpha(0);
		scrollStyle.setBorderColor(0xAFAFAF, true);
		scrollStyle.setBackground(0xFFFFFF);
		nameField.setPressedStyle(scrollStyle);
		nameField.setSelectedStyle(scrollStyle);

		style = summaryField.getUnselectedStyle();
		style.setAlpha(0);
		style.setBackground(0xFFFFFF);
		summaryField.setUnselectedStyle(style);
		scrollStyle = summaryField.getUnselectedStyle();
		scrollStyle.setAlpha(0);
		scrollStyle.setBorderColor(0xAFAFAF, true);
		scrollStyle.setBackground(0xFFFFFF);
		summaryField.setPressedStyle(scrollStyle);
		summaryField.setSelectedStyle(scrollStyle);

		style = statusField.getUnselectedStyle();
		style.setAlpha(0);
		style.setBackground(0xFFFFFF);
		statusField.setUnselectedStyle(style);
		scrollStyle = statusField.getUnselectedStyle();
		scrollStyle.setAlpha(0);
		scrollStyle.setBorderColor(0xAFAFAF, true);
		scrollStyle.setBackground(0xFFFFFF);
		statusField.setPressedStyle(scrollStyle);
		statusField.setSelectedStyle(scrollStyle);

		// Without a thumbnail, the west slot of itemPanel stays empty.
		if (person.getThumb() != null) {
			
			FriendItem fr = new FriendItem(person.getThumb(),screenCache,new ScreenRefreshListener(this));
			itemPanel.addComponent("West", fr);

			style = fr.getUnselectedStyle();
			style.setAlpha(0);
			style.setBackground(0xFFFFFF);
			fr.setUnselectedStyle(style);
			scrollStyle = fr.getUnselectedStyle();
			scrollStyle.setAlpha(0);
			scrollStyle.setBorderColor(0x6498BD, true);
			scrollStyle.setBackground(0xFFFFFF);
			fr.setPressedStyle(scrollStyle);
			fr.setSelectedStyle(scrollStyle);
		}
	}

	/**
	 * Every event on the row, whatever its command, passes this row's profile to the callback.
	 */
	public final void onEvent(Response command) {
		callback.onSelected(person);
	}

}
