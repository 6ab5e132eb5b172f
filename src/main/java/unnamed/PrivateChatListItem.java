/*
 * Builds one row of a private chat list: a container holding the message's HH:mm time, the
 * sender's nick, and the message text split into one label per word, with emoticon images placed
 * where emoticon strings appeared. The time comes from the message's stored milliseconds, or from
 * the current clock when none is set. Fixed style colours are applied to the row, its container
 * and the two labels. When the row gets an action event, the stored message is passed to the
 * conversation listener's onSelected.
 */
package unnamed;

import com.norritro.eskimi.AppConstants;

import java.io.IOException;
import java.util.Calendar;
import java.util.Date;
import java.util.Vector;

public final class PrivateChatListItem extends ListItem implements ActionListener {

	private ChatMessage message;
	private final ConversationListener listener;

	private Label timeLabel = new Label("");
	private Label nameLabel = new Label("");

	/**
	 * All layout and styling happen here; message must be non-null, since its time, nick and text
	 * are read at once.
	 */
	public PrivateChatListItem(final ChatMessage message,  final ConversationListener listener) {
		setUIID("PrivateChatListItem");
		this.message = message;
		this.listener = listener;
		setEnabled(false);
		new FlowLayout(0);
		Container c = new Container();
		c.setWidth((Dispatcher.getInstance().getDisplayWidth() -10));
		if(message.getTime() != null && message.getTime().length()>0)
		{
                    try {
                        // The time string is read as epoch milliseconds, and each field is
                        // zero-padded to two digits: a value falling at 9:05 local time renders as
                        // 09:05.
                        Date d = new Date(Long.parseLong(message.getTime()));
                        Calendar calendar = Calendar.getInstance();
                        calendar.setTime(d);
						int hour = calendar.get(Calendar.HOUR_OF_DAY);
						int min = calendar.get(Calendar.MINUTE);
                        									
                        StringBuffer str = new StringBuffer();
					    if (hour < 10) {
                            str.append("0").append(hour);
                        } else {
                            str.append("").append(hour);
                        }
						str.append(":");
                        if (min < 10) {
                            str.append("0").append(min);
                        } else {
                            str.append("").append(min);
                        }
							timeLabel.updateText(str.toString());
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
		else
		{
                        // With no stored time, the row shows the current local time in the same
                        // HH:mm form.
                        try
		{
                        Date d = new Date(System.currentTimeMillis());
                        Calendar calendar = Calendar.getInstance();
                        calendar.setTime(d);

						int hour = calendar.get(Calendar.HOUR_OF_DAY);
						int min = calendar.get(Calendar.MINUTE);
                        									
                        StringBuffer str = new StringBuffer();
                        if (hour < 10) {
                            str.append("0").append(hour);
                        } else {
                            str.append("").append(hour);
                        }
						str.append(":");
                        if (min < 10) {
                            str.append("0").append(min);
                        } else {
                            str.append("").append(min);
                        }
							timeLabel.updateText(str.toString());
		}catch (Exception e) {
                        e.printStackTrace();
		}
		}
		c.addComponent(timeLabel);
		nameLabel.updateText(message.getSenderNick());
		c.addComponent(nameLabel);
		// Emoticon matching and word splitting both run on the HTML-stripped text.
		String msgText =  CanvasGraphics.removeHtml(message.getText());
		Vector texts, symbols;
		texts = new Vector();
		texts.addElement(msgText);
		symbols = new Vector();
		// split the text around each emoticon and remember which icon goes between the parts
		for (int i = 0; i < AppConstants.emoticons.length; i++) {
                    // Invariant: texts always holds one more entry than symbols, and symbols[k]
                    // belongs between texts[k] and texts[k+1]. Splitting piece j inserts its icon
                    // at j, which shifts later icons along with their pieces. The remainder lands
                    // at j+1 and is scanned next, so repeats are caught: "a E b E" with emoticon
                    // "E" gives texts ["a ", " b ", ""] and two icons.
                    for (int j = 0; j < texts.size(); j++) {
                        String text = texts.elementAt(j).toString();
                        int symbolPos = text.indexOf(AppConstants.emoticons[i]);
                        if (symbolPos != -1) {
                            String previousText = text.substring(0, symbolPos);
                            String nextText = text.substring(symbolPos + AppConstants.emoticons[i].length());
                            texts.insertElementAt(nextText, j + 1);
                            texts.removeElementAt(j);
                            texts.insertElementAt(previousText, j);
                            symbols.insertElementAt(AppConstants.emoticonIcons[i], j);
                        }
                    }
                }
		// Each word becomes its own Label, and the icon at index i follows piece i.
		for (int i = 0; i < texts.size(); i++) {
                    // Each piece is split on spaces, and every resulting word becomes a separate
                    // Label in the container.
                    String[] words = CanvasGraphics.split(texts.elementAt(i).toString(), " ");
                    if (words != null && words.length > 0) {
                        for (int index = 0; index < words.length; index++) {
                            Label label = new Label(words[index]);
                            c.addComponent(label);
                        }
                    }
                    // The last piece gets no icon after it, because symbols is one entry shorter
                    // than texts.
                    if (i < symbols.size()) {
                        String filename = symbols.elementAt(i).toString();
                        // Icons are loaded as "/<name>.png". If loading fails, the Label gets a
                        // null image.
                        Label emoticonLabel = new Label(loadImage("/" + filename + ".png"));
                        c.addComponent(emoticonLabel);
                    }
                }
		addComponent(c);
		// The row's unselected style is fully opaque; its selected style object is reused for the
		// pressed state and has a transparency of 100.
		Style nst = getUnselectedStyle();
		nst.setBgTransparency(255);
		nst.setPadding( 0, 0, 0, 0);
		nst.setBgColor(6592701,true);
		setUnselectedStyle(nst);
		Style pst = getSelectedStyle();
		pst.setBgTransparency(100);
		pst.setPadding( 0,  0, 0, 0);
		pst.setBgColor(11513775,true);
		setPressedStyle(pst);
		setSelectedStyle( pst);
		// The inner container gets the row's two colours, but with transparency 50 when selected
		// or pressed.
		Style s = c.getUnselectedStyle();
		s.setBgTransparency(255);
		s.setPadding( 0, 0, 0, 0);
		s.setBgColor(6592701,true);
		c.setUnselectedStyle(s);
		Style uis4 = c.getSelectedStyle();
		uis4.setBgTransparency(50);
		uis4.setPadding( 0, 0, 0, 0);
		uis4.setBgColor(11513775,true);
		c.setPressedStyle(uis4);
		c.setSelectedStyle(uis4);

		// The name label has an opaque background and a border built by ComponentBorder.create in
		// the same colour; when selected or pressed, its background transparency is 0 and its
		// foreground colour is 0.
		Style fontStyle = nameLabel.getUnselectedStyle();
		fontStyle.setPadding( 2, 2, 4, 4);
		fontStyle.setBgTransparency(255);
		fontStyle.setBgColor(4219000, true);
		fontStyle.setFgColor(16777215);
		fontStyle.setBorder(ComponentBorder.create(7,7, 4219000));
		fontStyle.setBorderWidth(4);
		fontStyle.setFont(AppConstants.font);
		nameLabel.setUnselectedStyle(fontStyle);

		Style transStyle = nameLabel.getSelectedStyle();
		transStyle.setBgTransparency(0, true);
		transStyle.setBgColor(4219000, true);
		transStyle.setPadding( 2, 2, 4, 4);
		transStyle.setFgColor(0);
		transStyle.setBorderWidth(4);
		transStyle.setFont(AppConstants.font);
		transStyle.setBorder(ComponentBorder.create(7,7, 4219000));
		nameLabel.setSelectedStyle( transStyle);
		nameLabel.setPressedStyle(transStyle);

		// The time label's background uses the same colour as the row's unselected style.
		Style fontStyle1 = timeLabel.getUnselectedStyle();
		fontStyle1.setPadding( 2, 2, 0, 0);
		fontStyle1.setBgTransparency(255);
		fontStyle1.setBgColor(6592701, true);
		fontStyle1.setFgColor(16777215);
		fontStyle1.setBorderWidth(4);
		fontStyle1.setFont(AppConstants.font);
		timeLabel.setUnselectedStyle(fontStyle1);

		Style transStyle1 = timeLabel.getSelectedStyle();
		transStyle1.setBgTransparency(100);
		transStyle1.setBgTransparency(0, true);
		transStyle1.setPadding( 2, 2, 0, 0);
		transStyle1.setFgColor(16777215);
		transStyle1.setBorderWidth(4);
		transStyle1.setFont(AppConstants.font);
		timeLabel.setSelectedStyle( transStyle1);
		timeLabel.setPressedStyle(transStyle1);


	}

	/**
	 * Selecting the row reports its message to the listener given at construction.
	 */
	public final void onEvent(ActionEvent event) {
		listener.onSelected(message);
	}
	/**
	 * Returns null only when createImage throws IOException; other exceptions propagate to the
	 * constructor.
	 */
	private static Image2 loadImage(String filename) {
		Image2 image;
		try {
			image = Image2.createImage(filename);
		} catch (IOException e) {
			image = null;
		}
		return image;
	}
}
