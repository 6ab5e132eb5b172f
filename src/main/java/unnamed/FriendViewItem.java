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
        this.setName("FriendListItem");
        this.profile = profile;
        this.callback = callback;
        this.setLayout(new BoxLayoutManager(2));
        ColorStyle style;
        (style = this.getNormalStyle()).setAlpha(255);
        style.setColor(6592701, true);
        style.setPadding(0, 0, 0, 0);
        this.setNormalStyle(style);
        (style = this.getFocusedStyle()).setAlpha(100);
        style.setPadding(0, 0, 0, 0);
        style.setColor(11513775, true);
        this.setFocusedStyle(style);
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
        (style = row.getNormalStyle()).setAlpha(255);
        style.setColor(6592701, true);
        style.setPadding(0, 0, 0, 0);
        style.setBackgroundColor(16777215);
        row.setNormalStyle(style);
        (style = row.getFocusedStyle()).setAlpha(50);
        style.setPadding(0, 0, 0, 0);
        style.setColor(11513775, true);
        row.setFocusedStyle(style);
        row.setPressedStyle(style);
        Container header = new Container(new BorderLayout());
        (style = ((Container)header).getNormalStyle()).setAlpha(255);
        style.setColor(6592701, true);
        style.setPadding(0, 0, 0, 0);
        ((Container)header).setNormalStyle(style);
        (style = ((Component)header).getFocusedStyle()).setAlpha(50);
        style.setPadding(0, 0, 0, 0);
        style.setColor(11513775, true);
        ((Component)header).setFocusedStyle(style);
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
            (style = this.onlineIcon.getTitleStyle()).setAlpha(255);
            style.setColor(6592701, true);
            style.setBackgroundColor(16777215);
            final ColorStyle iconFocusedStyle;
            (iconFocusedStyle = ((Component)this.onlineIcon).getFocusedStyle()).setOutline(0, true);
            iconFocusedStyle.setBackgroundColor(16777215);
            ((Label)this.onlineIcon).setPressedStyle(iconFocusedStyle);
            ((Label)this.onlineIcon).setFocusedStyle(iconFocusedStyle);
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
        (style = ((Container)details).getNormalStyle()).setAlpha(255);
        style.setColor(6592701, true);
        style.setBackgroundColor(16777215);
        ((Container)details).setNormalStyle(style);
        (style = ((Component)details).getFocusedStyle()).setAlpha(100);
        style.setColor(11513775, true);
        style.setBackgroundColor(16777215);
        ((Component)details).setPressedStyle(style);
        ((Component)details).setFocusedStyle(style);
        (style = this.nickLabel.getNormalStyle()).setAlpha(255);
        style.setColor(6592701, true);
        style.setBackgroundColor(16777215);
        this.nickLabel.setNormalStyle(style);
        (style = this.nickLabel.getFocusedStyle()).setOutline(0, true);
        style.setBackgroundColor(16777215);
        this.nickLabel.setPressedStyle(style);
        this.nickLabel.setFocusedStyle(style);
        (style = this.ageLabel.getNormalStyle()).setAlpha(255);
        style.setColor(6592701, true);
        style.setBackgroundColor(16777215);
        this.ageLabel.setNormalStyle(style);
        (style = this.ageLabel.getFocusedStyle()).setOutline(0, true);
        style.setBackgroundColor(16777215);
        this.ageLabel.setPressedStyle(style);
        this.ageLabel.setFocusedStyle(style);
        (style = this.countryLabel.getNormalStyle()).setFont((TextFont) null);
        style.setAlpha(255);
        style.setColor(6592701, true);
        style.setBackgroundColor(16777215);
        this.countryLabel.setNormalStyle(style);
        (style = this.countryLabel.getFocusedStyle()).setOutline(0, true);
        style.setBackgroundColor(16777215);
        this.countryLabel.setPressedStyle(style);
        this.countryLabel.setFocusedStyle(style);
        // One font object is shared by the title, focused and text styles of both the country and
        // age labels.
        final TextFont smallFont = TextFont.createDefault(0, 0, 8);
        ((Label)this.countryLabel).getTitleStyle().setFont(smallFont);
        ((Component)this.countryLabel).getFocusedStyle().setFont(smallFont);
        ((Label)this.countryLabel).getTextStyle().setFont(smallFont);
        ((Label)this.ageLabel).getTitleStyle().setFont(smallFont);
        ((Component)this.ageLabel).getFocusedStyle().setFont(smallFont);
        ((Label)this.ageLabel).getTextStyle().setFont(smallFont);
        // The thumbnail is added only when the profile has one. Its events go through a
        // FriendCallback built with this row.
        if (profile.getThumb() != null) {
            final FriendItem thumb = new FriendItem(profile.getThumb(), cache, new FriendCallback(this));
            ((Container)row).addComponent("West", (Component)thumb);
            (style = ((Component)thumb).getFocusedStyle()).setAlpha(0);
            ((Component)thumb).setFocusedStyle(style);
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
