package unnamed;

import com.norritro.eskimi.AppConstants;
import com.norritro.eskimi.Main;

/**
 * One message row of the conversation view (the room chat): the sender's name, then the words of
 * the text. The message must have been prepared (prepareForGroup or prepareForPrivate) first.
 */
public final class ChatMessageItem extends ListItem {

    public ChatMessageItem(UrlEncoder message, Main main, boolean multi) {
        setUIID("ChatMessageItem");
        setEnabled(false);
        Container c = new Container();
        // The row is 10 px narrower than the screen, as the private chat rows.
        c.setWidth(Dispatcher.getInstance().getDisplayWidth() - 10);
        Label nameLabel = new Label(message.sender == null || message.sender.length() == 0
                ? Settings.account.getNode() : message.sender);
        c.addComponent(nameLabel);
        String[] words = CanvasGraphics.split(CanvasGraphics.removeHtml(message.text), " ");
        for (int i = 0; words != null && i < words.length; i++) {
            c.addComponent(new Label(words[i]));
        }
        addComponent(c);
        Style style = getUnselectedStyle();
        style.setBgTransparency(255);
        style.setPadding(0, 0, 0, 0);
        style.setBgColor(6592701, true);
        setUnselectedStyle(style);
        c.setUnselectedStyle(style);
        style = getSelectedStyle();
        style.setBgTransparency(100);
        style.setPadding(0, 0, 0, 0);
        style.setBgColor(11513775, true);
        setSelectedStyle(style);
        c.setSelectedStyle(style);
        style = nameLabel.getUnselectedStyle();
        style.setPadding(2, 2, 4, 4);
        style.setBgTransparency(255);
        style.setBgColor(4219000, true);
        style.setFgColor(16777215);
        style.setFont(AppConstants.font);
        nameLabel.setUnselectedStyle(style);
    }
}
