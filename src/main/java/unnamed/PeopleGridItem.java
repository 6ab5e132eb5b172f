package unnamed;

public final class PeopleGridItem extends ListItem
{
	private final ItemCallback3 listener;
	private UserProfile person;

	public PeopleGridItem(UserProfile person, ItemCallback3 listener, ScreenCache cache)
	{
		setUIID("PeopleGridItem");
		this.person = person;
		this.listener = listener;

		getUnselectedStyle().setMargin(4, 4, 4, 4);

		ColorStyle s1 = getUnselectedStyle();
		s1.setBgTransparency(255);
		s1.setBgColor(0x6498BD, true);
		s1.setPadding(0, 0, 0, 0);
		setUnselectedStyle(s1);

		// Selected and pressed states share one style object, so changing either one changes both.
		ColorStyle s2 = getSelectedStyle();
		s2.setBgTransparency(150);
		s2.setPadding(0, 0, 0, 0);
		s2.setBgColor(0xAFAFAF, true);
		setSelectedStyle(s2);
		setPressedStyle(s2);

		// Without a thumbnail no child is added, and only the styled background shows.
		if (person.getThumb() != null)
		{
			FriendItem thumb = new FriendItem(person.getThumb(), cache, new GridItemTapHandler(this));
			addComponent(thumb);
			ColorStyle s = thumb.getUnselectedStyle();

			s.setBgTransparency(0);
			s.setFgColor(0xffffff);
			thumb.setUnselectedStyle(s);

			ColorStyle s2x = thumb.getSelectedStyle();

			s2x.setBgTransparency(100);
			s2x.setBgColor(0xAFAFAF, true);
			s2x.setFgColor(0xffffff);

			s2x.setPadding(2, 2, 2, 2);
			thumb.setSelectedStyle(s2x);
			thumb.setPressedStyle(s2x);
		}
	}

	/**
	 * Hands the person given at construction to the listener.
	 */
	public final void onEvent(Response event)
	{
		listener.onSelected(person);
	}
}
