package unnamed;

import java.io.IOException;

/**
 * List row for one friend: nick, an online marker, age and country, and a thumbnail on the left
 * when the profile has one.
 */
public final class FriendViewItem extends ListItem {
    private Label nickLabel = new Label("");
    private Label countryLabel = new Label("");
    private Label onlineIcon;
    private Label ageLabel = new Label();
    private UserProfile profile;
    private final ItemCallback2 callback;

    /**
     * Labels take the profile's values once, in this constructor. Each element's pressed style is
     * the same object as its focused style.
     */
    public FriendViewItem(UserProfile profile, ItemCallback2 callback, ScreenCache cache) {
        super();
        this.setUIID("FriendListItem");
        this.profile = profile;
        this.callback = callback;
        this.setLayout(new BoxLayoutManager(2));
        ColorStyle style;
        (style = this.getUnselectedStyle()).setAlpha(255);
        style.setColor(6592701, true);
        style.setPadding(0, 0, 0, 0);
        this.setUnselectedStyle(style);
        (style = this.getSelectedStyle()).setAlpha(100);
        style.setPadding(0, 0, 0, 0);
        style.setColor(11513775, true);
        this.setSelectedStyle(style);
        this.setPressedStyle(style);
        try {
            if (false) {
                throw (IOException) null;
            }

            Image2.load((String)"/ic_fiends.png");
        } catch (final IOException e) {
            e.printStackTrace();
        }

        // Stays null if the image cannot be loaded. The error is only printed, and construction
        // goes on.
        Image2 onlineImage = null;

        try {
            if (false) {
                throw (IOException) null;
            }

            onlineImage = Image2.load((String)"/green.png");
        } catch (final IOException e) {
            e.printStackTrace();
        }

        // Layout: row holds details in the centre and the thumbnail to the west. Details holds
        // header to the north, country in the centre and age to the west.
        final Container row = new Container(new BorderLayout());
        this.addComponent(row);
        (style = row.getUnselectedStyle()).setAlpha(255);
        style.setColor(6592701, true);
        style.setPadding(0, 0, 0, 0);
        style.setBackgroundColor(16777215);
        row.setUnselectedStyle(style);
        (style = row.getSelectedStyle()).setAlpha(50);
        style.setPadding(0, 0, 0, 0);
        style.setColor(11513775, true);
        row.setSelectedStyle(style);
        row.setPressedStyle(style);
        Container header = new Container(new BorderLayout());
        (style = ((Container)header).getUnselectedStyle()).setAlpha(255);
        style.setColor(6592701, true);
        style.setPadding(0, 0, 0, 0);
        ((Container)header).setUnselectedStyle(style);
        (style = ((Component)header).getSelectedStyle()).setAlpha(50);
        style.setPadding(0, 0, 0, 0);
        style.setColor(11513775, true);
        ((Component)header).setSelectedStyle(style);
        ((Component)header).setPressedStyle(style);
        Container details = new Container(new BorderLayout());
        final String nick = profile.getNick();
        this.nickLabel.updateText(nick);
        this.nickLabel.setEnabled(true);
        ((Container)header).addComponent("West", (Component)this.nickLabel);
        // Online is the string "1". Any other value leaves out the marker. getOnline must not
        // return null, or equals throws.
        if (profile.getOnline().equals("1")) {
            this.onlineIcon = new Label(onlineImage);
            ((Container)header).addComponent("Center", (Component)this.onlineIcon);
            (style = this.onlineIcon.getUnselectedStyle()).setAlpha(255);
            style.setColor(6592701, true);
            style.setBackgroundColor(16777215);
            final ColorStyle iconFocusedStyle;
            (iconFocusedStyle = ((Component)this.onlineIcon).getSelectedStyle()).setOutline(0, true);
            iconFocusedStyle.setBackgroundColor(16777215);
            ((Label)this.onlineIcon).setPressedStyle(iconFocusedStyle);
            ((Label)this.onlineIcon).setSelectedStyle(iconFocusedStyle);
        }

        ((Container)details).addComponent("North", (Component)header);
        // The country and age labels are added to details only after they have their text.
        this.countryLabel.updateText(profile.getCountry());
        ((Label)this.countryLabel).disableScrolling(false);
        ((Component)this.countryLabel).setEnabled(true);
        this.ageLabel.updateText(profile.getAge());
        ((Container)details).addComponent("Center", (Component)this.countryLabel);
        ((Container)details).addComponent("West", (Component)this.ageLabel);
        ((Container)row).addComponent("Center", (Component)details);
        (style = ((Container)details).getUnselectedStyle()).setAlpha(255);
        style.setColor(6592701, true);
        style.setBackgroundColor(16777215);
        ((Container)details).setUnselectedStyle(style);
        (style = ((Component)details).getSelectedStyle()).setAlpha(100);
        style.setColor(11513775, true);
        style.setBackgroundColor(16777215);
        ((Component)details).setPressedStyle(style);
        ((Component)details).setSelectedStyle(style);
        (style = this.nickLabel.getUnselectedStyle()).setAlpha(255);
        style.setColor(6592701, true);
        style.setBackgroundColor(16777215);
        this.nickLabel.setUnselectedStyle(style);
        (style = this.nickLabel.getSelectedStyle()).setOutline(0, true);
        style.setBackgroundColor(16777215);
        this.nickLabel.setPressedStyle(style);
        this.nickLabel.setSelectedStyle(style);
        (style = this.ageLabel.getUnselectedStyle()).setAlpha(255);
        style.setColor(6592701, true);
        style.setBackgroundColor(16777215);
        this.ageLabel.setUnselectedStyle(style);
        (style = this.ageLabel.getSelectedStyle()).setOutline(0, true);
        style.setBackgroundColor(16777215);
        this.ageLabel.setPressedStyle(style);
        this.ageLabel.setSelectedStyle(style);
        (style = this.countryLabel.getUnselectedStyle()).setFont((TextFont) null);
        style.setAlpha(255);
        style.setColor(6592701, true);
        style.setBackgroundColor(16777215);
        this.countryLabel.setUnselectedStyle(style);
        (style = this.countryLabel.getSelectedStyle()).setOutline(0, true);
        style.setBackgroundColor(16777215);
        this.countryLabel.setPressedStyle(style);
        this.countryLabel.setSelectedStyle(style);
        // One font object is shared by the title, focused and text styles of both the country and
        // age labels.
        final TextFont smallFont = TextFont.createDefault(0, 0, 8);
        ((Label)this.countryLabel).getUnselectedStyle().setFont(smallFont);
        ((Component)this.countryLabel).getSelectedStyle().setFont(smallFont);
        ((Label)this.countryLabel).getUnselectedStyle().setFont(smallFont);
        ((Label)this.ageLabel).getUnselectedStyle().setFont(smallFont);
        ((Component)this.ageLabel).getSelectedStyle().setFont(smallFont);
        ((Label)this.ageLabel).getUnselectedStyle().setFont(smallFont);
        // The thumbnail is added only when the profile has one. Its events go through a
        // FriendCallback built with this row.
        if (profile.getThumb() != null) {
            final FriendItem thumb = new FriendItem(profile.getThumb(), cache, new FriendCallback(this));
            ((Container)row).addComponent("West", (Component)thumb);
            (style = ((Component)thumb).getSelectedStyle()).setAlpha(0);
            ((Component)thumb).setSelectedStyle(style);
            ((Component)thumb).setPressedStyle(style);
        }

    }

    /**
     * Any event on the row reports this row's profile to the callback. The event itself is not
     * used.
     */
    @Override
    public final void onEvent(final Response event) {
        this.callback.onItem(this.profile);
    }
}
