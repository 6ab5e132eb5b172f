package unnamed;

import com.norritro.eskimi.Main;

/**
 * Edits the sound alert setting, which is stored in the session as "1" (enabled) or "0".
 */
public final class SettingsScreen extends MessageScreen {

    private MessageScreen parentScreen;
    private SelectionGroup soundChoice;
    private RadioItem enableOption;
    private RadioItem disableOption;
    private MenuItem saveButton;
    private final Label soundAlertLabel;

    public SettingsScreen(MessageScreen parent, BackCommandListener closeAction) {
        super("App settings",closeAction);
        this.saveButton = new MenuItem("Save");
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
        this.soundChoice.add(this.enableOption);
        this.soundChoice.add(this.disableOption);
        this.soundAlertLabel = new Label("Sound alert");
        TextFont headerFont = TextFont.create(0, 1, 0);
        ColorStyle headerBorder = this.soundAlertLabel.getStyle();
        this.soundAlertLabel.getStyle().setFont(headerFont);
        headerBorder.setBgTransparency(255);
        headerBorder.setBgColor(6592701, true);
        headerBorder.setFgColor(16777215);
        this.soundAlertLabel.setUnselectedStyle(headerBorder);
        ColorStyle radioStyle = this.enableOption.getStyle();
        radioStyle.setBgTransparency(0);
        radioStyle.setFgColor(16777215);
        this.enableOption.setUnselectedStyle(radioStyle);
        ColorStyle disabledStyle = this.disableOption.getStyle();
        disabledStyle.setBgTransparency(0);
        disabledStyle.setFgColor(16777215);
        this.disableOption.setUnselectedStyle(disabledStyle);
        this.container.addComponent(this.soundAlertLabel);
        this.container.addComponent(this.enableOption);
        this.container.addComponent(this.disableOption);
        // Any stored value other than "1" preselects Disable.
        if(session.getAlertFlag().equals("1")){
            this.soundChoice.setSelected(0);
        }else{
            this.soundChoice.setSelected(1);
        }
        this.addCommand(this.backItem);
        this.setBackCommand(this.backItem);
        this.addCommand(this.saveButton);
        this.revalidate();
        Main.getInstance().hideCategoryBar();
    }

    public final void onEvent(Response evt) {
        // Save keeps the user on this screen. Back also saves, then returns to the parent, so
        // leaving never drops the choice.
        if(evt.getRecord() == this.saveButton){
            this.saveSoundSetting();
        }else if(evt.getRecord() == this.backItem){
            this.saveSoundSetting();
            this.parentScreen.show();
        }
        super.onEvent(evt);
    }

    private void saveSoundSetting() {
        // Only index 0 (Enable) stores "1"; no selection (-1) and Disable both store "0".
        if (this.soundChoice.getSelectedIndex() != -1 && this.soundChoice.getSelectedIndex() != 1) {
            session.setAlertFlag("1");
        } else {
            session.setAlertFlag("0");
        }
    }
}
