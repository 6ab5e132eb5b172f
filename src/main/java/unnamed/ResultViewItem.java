/*
 * Builds one selectable inbox row for an InboxEntry, showing the contact name with an online
 * marker, a preview of the last message with HTML removed, and an optional thumbnail. The
 * constructor first nests BorderLayout containers, then styles each one and each label for
 * unselected, selected and pressed states. Fonts are chosen by the unread flag. Activating the row
 * passes the stored entry to the ChatPreviewListener, and thumbnail events go through a
 * ChatPreviewCallback built with this row.
 */
package unnamed;

import com.norritro.eskimi.AppConstants;
import java.io.IOException;

public final class ResultViewItem extends ListItem {
    /**
     * nameLabel and messageLabel start empty and are filled from the entry in the constructor.
     */
    private Label nameLabel = new Label("");
    private Label messageLabel = new Label("");
    private Label photoLabel;
    /**
     * Kept so onEvent can hand the same entry back to the listener.
     */
    private InboxEntry contact;
    private final ChatPreviewListener listener;

    public ResultViewItem(InboxEntry contact, ChatPreviewListener listener, ImageCache cache) {
        super();
        this.setUIID("ChatPreviewItem");
        this.contact = contact;
        this.listener = listener;
        this.setLayout(new BoxLayoutManager(2));
        try {
            if (false) {
                throw (IOException) null;
            }

            Image2.createImage("/ic_fiends.png");
        } catch (final IOException e) {
            e.printStackTrace();
        }

        // Stays null if /green.png fails to load; the error is printed and building continues, so
        // photoLabel may hold no image.
        Image2 onlineImage = null;

        try {
            if (false) {
                throw (IOException) null;
            }

            onlineImage = Image2.createImage("/green.png");
        } catch (final IOException e) {
            e.printStackTrace();
        }

        // Nesting: content, this item's only child, holds body in Center and the thumbnail in
        // West. Body holds header North and the message label South, and header holds the name
        // West and, when online, the online icon Center.
        final Container content = new Container(new BorderLayout());
        this.addComponent(content);
        final Container header = new Container(new BorderLayout());
        final Container body = new Container(new BorderLayout());
        this.nameLabel.updateText(this.contact.getName());
        ((Component)this.nameLabel).setEnabled(true);
        ((Container)header).addComponent("West", (Component)this.nameLabel);
        // photoLabel is always created, because it is styled further down. It is added to the
        // header only when getOnline is "1".
        this.photoLabel = new Label(onlineImage);
        // getOnline must not return null, or equals throws.
        if (this.contact.getOnline().equals("1")) {
            ((Container)header).addComponent("Center", (Component)this.photoLabel);
        }

        ((Container)body).addComponent("North", (Component)header);
        ((Label)this.messageLabel).updateText(CanvasGraphics.removeHtml(this.contact.getPreview()));
        ((Label)this.messageLabel).disableScrolling(false);
        ((Component)this.messageLabel).setEnabled(true);
        ((Container)body).addComponent("South", (Component)this.messageLabel);
        ((Container)content).addComponent("Center", (Component)body);
        // A single Style variable is reused: each block fetches a style, edits it and sets it
        // back. Selected and pressed then share one Style object, so editing either changes both.
        Style style;
        (style = ((Component)this).getUnselectedStyle()).setBgTransparency(255);
        style.setBgColor(6592701, true);
        style.setPadding(0, 0, 0, 0);
        style.setBgColor(16777215);
        ((Component)this).setUnselectedStyle(style);
        (style = ((Component)this).getSelectedStyle()).setBgTransparency(100);
        style.setPadding(0, 0, 0, 0);
        style.setBgColor(11513775, true);
        ((Component)this).setSelectedStyle(style);
        ((Component)this).setPressedStyle(style);
        (style = ((Component)body).getUnselectedStyle()).setBgTransparency(255);
        style.setPadding(0, 0, 0, 0);
        style.setBgColor(16777215);
        style.setBgColor(6592701, true);
        ((Component)body).setUnselectedStyle(style);
        (style = ((Component)body).getSelectedStyle()).setBgTransparency(100);
        style.setPadding(0, 0, 0, 0);
        style.setBgColor(11513775, true);
        ((Component)body).setSelectedStyle(style);
        ((Component)body).setPressedStyle(style);
        (style = ((Component)content).getUnselectedStyle()).setBgTransparency(0);
        style.setPadding(0, 0, 0, 0);
        style.setBgColor(16777215);
        ((Component)content).setUnselectedStyle(style);
        (style = ((Component)content).getSelectedStyle()).setBgTransparency(100);
        style.setPadding(0, 0, 0, 0);
        style.setBgColor(11513775, true);
        ((Component)content).setSelectedStyle(style);
        ((Component)content).setPressedStyle(style);
        (style = ((Component)header).getUnselectedStyle()).setBgTransparency(0);
        style.setPadding(0, 0, 0, 0);
        style.setBgColor(16777215);
        ((Component)header).setUnselectedStyle(style);
        (style = ((Component)header).getSelectedStyle()).setBgTransparency(100);
        style.setPadding(0, 0, 0, 0);
        style.setBgColor(11513775, true);
        ((Component)header).setSelectedStyle(style);
        ((Component)header).setPressedStyle(style);
        (style = ((Component)this.nameLabel).getUnselectedStyle()).setBgTransparency(0);
        style.setBgColor(16777215);
        // getUnread must not return null. Only exactly "1" counts as unread and picks
        // HIGHLIGHT_FONT; any other value, for example "0" or "2", picks DEFAULT_FONT.
        if (this.contact.getUnread().equals("1")) {
            style.setFont(AppConstants.HIGHLIGHT_FONT);
        } else {
            style.setFont(AppConstants.DEFAULT_FONT);
        }

        ((Label)this.nameLabel).setUnselectedStyle(style);
        (style = ((Component)this.nameLabel).getSelectedStyle()).setBgTransparency(0);
        style.setBgColor(11513775, true);
        style.setBgColor(16777215);
        // The same unread test is repeated so the selected and pressed state keeps the font chosen
        // for the unselected one.
        if (this.contact.getUnread().equals("1")) {
            style.setFont(AppConstants.HIGHLIGHT_FONT);
        } else {
            style.setFont(AppConstants.DEFAULT_FONT);
        }

        ((Component)this.nameLabel).setSelectedStyle(style);
        ((Label)this.nameLabel).setPressedStyle(style);
        (style = ((Component)this.photoLabel).getUnselectedStyle()).setBgTransparency(0);
        style.setBgColor(16777215);
        ((Label)this.photoLabel).setUnselectedStyle(style);
        (style = ((Component)this.photoLabel).getSelectedStyle()).setBgTransparency(0);
        style.setBgColor(11513775, true);
        style.setBgColor(16777215);
        ((Component)this.photoLabel).setSelectedStyle(style);
        ((Label)this.photoLabel).setPressedStyle(style);
        (style = ((Component)this.messageLabel).getUnselectedStyle()).setBgTransparency(0);
        style.setBgColor(16777215);
        // The message line follows the same rule with the small fonts: BOLD_SMALL_FONT when
        // getUnread is "1", SMALL_FONT otherwise.
        if (this.contact.getUnread().equals("1")) {
            style.setFont(AppConstants.BOLD_SMALL_FONT);
        } else {
            style.setFont(AppConstants.SMALL_FONT);
        }

        ((Label)this.messageLabel).setUnselectedStyle(style);
        (style = ((Component)this.messageLabel).getSelectedStyle()).setBgTransparency(0);
        style.setBgColor(11513775, true);
        style.setBgColor(16777215);
        if (this.contact.getUnread().equals("1")) {
            style.setFont(AppConstants.BOLD_SMALL_FONT);
        } else {
            style.setFont(AppConstants.SMALL_FONT);
        }

        ((Component)this.messageLabel).setSelectedStyle(style);
        ((Label)this.messageLabel).setPressedStyle(style);
        // Without a thumb value no thumbnail is added and the West slot of content stays empty;
        // the cache parameter is used only here.
        if (this.contact.getThumb() != null) {
            final ThumbnailImage thumb = new ThumbnailImage(this.contact.getThumb(), cache, new ChatPreviewCallback(this));
            ((Container)content).addComponent("West", (Component)thumb);
            (style = ((Component)thumb).getUnselectedStyle()).setBgTransparency(0);
            style.setBgColor(16777215);
            ((Component)thumb).setUnselectedStyle(style);
            (style = ((Component)thumb).getSelectedStyle()).setBgTransparency(0);
            style.setBgColor(6592701, true);
            style.setBgColor(16777215);
            ((Component)thumb).setSelectedStyle(style);
            ((Component)thumb).setPressedStyle(style);
        }

    }

    /**
     * Fired when the row is activated; passes the InboxEntry given at construction to
     * onChatSelected unchanged.
     */
    @Override
    public final void onEvent(final ActionEvent event) {
        this.listener.onChatSelected(this.contact);
    }
}
