/*
 * Builds one selectable row for a user profile, showing the nick with an online marker, the age
 * and country, and an optional thumbnail. The constructor nests BorderLayout containers inside the
 * item and gives each part its own unselected, selected and pressed style. Activating the row
 * hands the stored profile to the ProfileSelectListener.
 */
package unnamed;

import java.io.IOException;

public final class FriendViewItem extends ListItem {
    private Label nickLabel = new Label("");
    private Label countryLabel = new Label("");
    /**
     * Stays null unless getOnline returns "1"; only then is the icon created and added to the
     * header.
     */
    private Label onlineIcon;
    private Label ageLabel = new Label();
    /**
     * Kept so onEvent can pass the same object back to the callback.
     */
    private UserProfile profile;
    private final ProfileSelectListener callback;

    public FriendViewItem(UserProfile profile, ProfileSelectListener callback, ImageCache cache) {
        super();
        this.setUIID("FriendListItem");
        this.profile = profile;
        this.callback = callback;
        this.setLayout(new BoxLayoutManager(2));
        // One Style variable is reused throughout: each block fetches a component's style, edits
        // it and sets it back before the next fetch.
        Style style;
        (style = this.getUnselectedStyle()).setBgTransparency(255);
        style.setBgColor(6592701, true);
        style.setPadding(0, 0, 0, 0);
        this.setUnselectedStyle(style);
        (style = this.getSelectedStyle()).setBgTransparency(100);
        style.setPadding(0, 0, 0, 0);
        style.setBgColor(11513775, true);
        this.setSelectedStyle(style);
        // Pressed and selected share this same Style object, so a later edit to one also changes
        // the other.
        this.setPressedStyle(style);
        try {
            Image2.createImage("/ic_fiends.png");
        } catch (final IOException e) {
            e.printStackTrace();
        }

        // Stays null if loading /green.png fails; the error is only printed and construction goes
        // on.
        Image2 onlineImage = null;

        try {
            onlineImage = Image2.createImage("/green.png");
        } catch (final IOException e) {
            e.printStackTrace();
        }

        // Nesting: row, this item's only child, holds details in Center and the thumbnail in West.
        // Details holds header North, age West and country Center, and header holds nick West and
        // the online icon Center.
        final Container row = new Container(new BorderLayout());
        this.addComponent(row);
        (style = row.getUnselectedStyle()).setBgTransparency(255);
        style.setBgColor(6592701, true);
        style.setPadding(0, 0, 0, 0);
        style.setBgColor(16777215);
        row.setUnselectedStyle(style);
        (style = row.getSelectedStyle()).setBgTransparency(50);
        style.setPadding(0, 0, 0, 0);
        style.setBgColor(11513775, true);
        row.setSelectedStyle(style);
        row.setPressedStyle(style);
        Container header = new Container(new BorderLayout());
        (style = header.getUnselectedStyle()).setBgTransparency(255);
        style.setBgColor(6592701, true);
        style.setPadding(0, 0, 0, 0);
        header.setUnselectedStyle(style);
        (style = header.getSelectedStyle()).setBgTransparency(50);
        style.setPadding(0, 0, 0, 0);
        style.setBgColor(11513775, true);
        header.setSelectedStyle(style);
        header.setPressedStyle(style);
        Container details = new Container(new BorderLayout());
        final String nick = profile.getNick();
        this.nickLabel.updateText(nick);
        this.nickLabel.setEnabled(true);
        header.addComponent("West", this.nickLabel);
        // getOnline must not return null. Only the exact value "1" builds the icon, from whatever
        // onlineImage holds, null included.
        if (profile.getOnline().equals("1")) {
            this.onlineIcon = new Label(onlineImage);
            header.addComponent("Center", this.onlineIcon);
            (style = this.onlineIcon.getUnselectedStyle()).setBgTransparency(255);
            style.setBgColor(6592701, true);
            style.setBgColor(16777215);
            final Style iconFocusedStyle;
            (iconFocusedStyle = this.onlineIcon.getSelectedStyle()).setBgTransparency(0, true);
            iconFocusedStyle.setBgColor(16777215);
            this.onlineIcon.setPressedStyle(iconFocusedStyle);
            this.onlineIcon.setSelectedStyle(iconFocusedStyle);
        }

        details.addComponent("North", header);
        this.countryLabel.updateText(profile.getCountry());
        this.countryLabel.disableScrolling(false);
        this.countryLabel.setEnabled(true);
        // getAge is shown as returned, with no formatting or checking here.
        this.ageLabel.updateText(profile.getAge());
        details.addComponent("Center", this.countryLabel);
        details.addComponent("West", this.ageLabel);
        row.addComponent("Center", details);
        (style = details.getUnselectedStyle()).setBgTransparency(255);
        style.setBgColor(6592701, true);
        style.setBgColor(16777215);
        details.setUnselectedStyle(style);
        (style = details.getSelectedStyle()).setBgTransparency(100);
        style.setBgColor(11513775, true);
        style.setBgColor(16777215);
        details.setPressedStyle(style);
        details.setSelectedStyle(style);
        (style = this.nickLabel.getUnselectedStyle()).setBgTransparency(255);
        style.setBgColor(6592701, true);
        style.setBgColor(16777215);
        this.nickLabel.setUnselectedStyle(style);
        (style = this.nickLabel.getSelectedStyle()).setBgTransparency(0, true);
        style.setBgColor(16777215);
        this.nickLabel.setPressedStyle(style);
        this.nickLabel.setSelectedStyle(style);
        (style = this.ageLabel.getUnselectedStyle()).setBgTransparency(255);
        style.setBgColor(6592701, true);
        style.setBgColor(16777215);
        this.ageLabel.setUnselectedStyle(style);
        (style = this.ageLabel.getSelectedStyle()).setBgTransparency(0, true);
        style.setBgColor(16777215);
        this.ageLabel.setPressedStyle(style);
        this.ageLabel.setSelectedStyle(style);
        (style = this.countryLabel.getUnselectedStyle()).setFont((TextFont) null);
        style.setBgTransparency(255);
        style.setBgColor(6592701, true);
        style.setBgColor(16777215);
        this.countryLabel.setUnselectedStyle(style);
        (style = this.countryLabel.getSelectedStyle()).setBgTransparency(0, true);
        style.setBgColor(16777215);
        this.countryLabel.setPressedStyle(style);
        this.countryLabel.setSelectedStyle(style);
        // One system font instance is shared by the country and age labels, in both their
        // unselected and selected styles.
        final TextFont smallFont = TextFont.createSystemFont(0, 0, 8);
        this.countryLabel.getUnselectedStyle().setFont(smallFont);
        this.countryLabel.getSelectedStyle().setFont(smallFont);
        this.countryLabel.getUnselectedStyle().setFont(smallFont);
        this.ageLabel.getUnselectedStyle().setFont(smallFont);
        this.ageLabel.getSelectedStyle().setFont(smallFont);
        this.ageLabel.getUnselectedStyle().setFont(smallFont);
        // The thumbnail is added only when the profile has one. Its events go through a
        // FriendRowThumbnailListener built with this row.
        if (profile.getThumb() != null) {
            // The cache passed to the constructor is handed on here; this is its only use in the
            // row.
            final ThumbnailImage thumb = new ThumbnailImage(profile.getThumb(), cache, new FriendRowThumbnailListener(this));
            row.addComponent("West", thumb);
            (style = thumb.getSelectedStyle()).setBgTransparency(0);
            thumb.setSelectedStyle(style);
            thumb.setPressedStyle(style);
        }

    }

    /**
     * Fired when the row is activated; passes the profile given at construction to the callback
     * unchanged.
     */
    @Override
    public final void onEvent(final ActionEvent event) {
        this.callback.onItem(this.profile);
    }
}
