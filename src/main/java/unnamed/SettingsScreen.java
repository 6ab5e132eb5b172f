/*
 * Lets the user turn the sound alert on or off with two radio buttons in one selection group. The
 * constructor preselects a button from the session's alert flag. saveSoundSetting writes the
 * choice back as "1" or "0" when Save or Back is chosen.
 */
package unnamed;

import com.norritro.eskimi.Main;

import javax.microedition.lcdui.Font;

public final class SettingsScreen extends MessageScreen {

    private MessageScreen parentScreen;
    private SelectionGroup soundChoice;
    private RadioItem enableOption;
    private RadioItem disableOption;
    private MenuItem saveCommand;
    private final Label soundAlertLabel;

    public SettingsScreen(MessageScreen parent, BackCommandListener backListener) {
        super("App settings",backListener);
        this.saveCommand = new MenuItem("Save");
        this.setTitle("App settings");
        this.setLayout(new BoxLayoutManager(2));
        this.setScrollable(false);
        this.container = new Container(new BoxLayoutManager(2));
        this.container.setScrollable(true);
        this.addComponent(this.container);
        this.applyStyle();
        this.parentScreen = parent;
        this.enableOption = new RadioItem("Enable");
        this.disableOption = new RadioItem("Disable");
        this.soundChoice = new SelectionGroup();
        this.soundChoice.addItem(this.enableOption);
        this.soundChoice.addItem(this.disableOption);
        this.soundAlertLabel = new Label("Sound alert");
        TextFont headerFont = TextFont.createSystemFont(Font.FACE_SYSTEM, Font.STYLE_BOLD, Font.SIZE_MEDIUM);
        // headerStyle is the label's own style object, so the font set on it and the colors below
        // all apply to the label.
        Style headerStyle = this.soundAlertLabel.getStyle();
        this.soundAlertLabel.getStyle().setFont(headerFont);
        headerStyle.setBgTransparency(255);
        headerStyle.setBgColor(6592701, true);
        headerStyle.setFgColor(16777215);
        this.soundAlertLabel.setUnselectedStyle(headerStyle);
        Style enableOptionStyle = this.enableOption.getStyle();
        enableOptionStyle.setBgTransparency(0);
        enableOptionStyle.setFgColor(16777215);
        this.enableOption.setUnselectedStyle(enableOptionStyle);
        Style disableOptionStyle = this.disableOption.getStyle();
        disableOptionStyle.setBgTransparency(0);
        disableOptionStyle.setFgColor(16777215);
        this.disableOption.setUnselectedStyle(disableOptionStyle);
        this.container.addComponent(this.soundAlertLabel);
        this.container.addComponent(this.enableOption);
        this.container.addComponent(this.disableOption);
        // Only the flag value "1" selects Enable; any other value selects Disable.
        if(session.getAlertFlag().equals("1")){
            this.soundChoice.selectIndex(0);
        }else{
            this.soundChoice.selectIndex(1);
        }
        this.addCommand(this.backItem);
        this.setBackCommand(this.backItem);
        this.addCommand(this.saveCommand);
        this.revalidate();
        Main.getInstance().hideCategoryBar();
    }

    public final void onEvent(ActionEvent evt) {
        if(evt.getMenuItem() == this.saveCommand){
            this.saveSoundSetting();
        }else if(evt.getMenuItem() == this.backItem){
            // Back also saves the choice before returning to the parent screen, so leaving keeps a
            // changed selection.
            this.saveSoundSetting();
            this.parentScreen.show();
        }
        super.onEvent(evt);
    }

    private void saveSoundSetting() {
        // Index 0 (Enable) stores "1"; index 1 (Disable) or no selection (-1) stores "0".
        if (this.soundChoice.getSelectedIndex() != -1 && this.soundChoice.getSelectedIndex() != 1) {
            session.setAlertFlag("1");
        } else {
            session.setAlertFlag("0");
        }
    }
}
