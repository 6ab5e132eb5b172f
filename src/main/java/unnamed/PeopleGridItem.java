/*
 * Builds one selectable tile for a UserProfile: a blue background when unselected, and a
 * translucent grey one when selected or pressed. It adds a ThumbnailImage child only when the
 * profile has a thumb. That child is styled the same way, with a callback object tied to this
 * tile. Any action event on the tile passes the stored profile to the PersonSelectListener.
 */
package unnamed;

public final class PeopleGridItem extends ListItem
{
	private final PersonSelectListener listener;
	private UserProfile person;

	public PeopleGridItem(UserProfile person, PersonSelectListener listener, ImageCache cache)
	{
		setUIID("PeopleGridItem");
		this.person = person;
		this.listener = listener;

		getUnselectedStyle().setMargin(4, 4, 4, 4);

		Style unselected = getUnselectedStyle();
		unselected.setBgTransparency(255);
		unselected.setBgColor(0x6498BD, true);
		unselected.setPadding(0, 0, 0, 0);
		// The style object is fetched, changed and set back, so the margin set just above stays
		// part of it.
		setUnselectedStyle(unselected);

		Style selected = getSelectedStyle();
		selected.setBgTransparency(150);
		selected.setPadding(0, 0, 0, 0);
		selected.setBgColor(0xAFAFAF, true);
		setSelectedStyle(selected);
		// The pressed style is the same object as the selected style, so pressing looks exactly
		// like selection.
		setPressedStyle(selected);

		// Without a thumb, the tile has no child and shows only its coloured background.
		if (person.getThumb() != null)
		{
			ThumbnailImage thumb = new ThumbnailImage(person.getThumb(), cache, new PeopleGridThumbnailListener(this));
			addComponent(thumb);
			Style thumbStyle = thumb.getUnselectedStyle();

			thumbStyle.setBgTransparency(0);
			thumbStyle.setFgColor(0xffffff);
			thumb.setUnselectedStyle(thumbStyle);

			Style thumbSelected = thumb.getSelectedStyle();

			thumbSelected.setBgTransparency(100);
			thumbSelected.setBgColor(0xAFAFAF, true);
			thumbSelected.setFgColor(0xffffff);

			thumbSelected.setPadding(2, 2, 2, 2);
			thumb.setSelectedStyle(thumbSelected);
			thumb.setPressedStyle(thumbSelected);
		}
	}

	public final void onEvent(ActionEvent event)
	{
		listener.onSelected(person);
	}
}
