/*
 * Screen holding an on or off state, three digit values and a unit, all read from picker lists.
 * applyState stores the flag and pushes it to a label, two components, the pickers and a checkbox.
 * show records the current screen and the picker values before showing. onEvent, for events with
 * no payload, works out on or off from the pickers and then from the checkbox.
 */
package unnamed;

public final class TimerSetting extends Screen implements ActionListener
{
    /**
     * Both labels are looked up once, when the class loads.
     */
    private static final String onLabel = Platform.getInstance().localize("On", "On");
    private static final String offLabel = Platform.getInstance().localize("Off", "Off");
    private boolean enabled;
    private Screen content;
    private int leftDigit;
    private int middleDigit;
    private int rightDigit;
    private String unit;
    
    /**
     * On shows the On label, makes two components visible and checks the box. Off shows the Off
     * label, sets four pickers to index 0, hides the two components and unchecks the box. Both
     * cases end with invalidate.
     */
    private void applyState(final boolean value) {
        this.enabled = value;
        // the widget references used here are never bound and stay null
        if (this.enabled) {
            ((Label)null).updateText(TimerSetting.onLabel);
            ((Component)null).setVisible(true);
            ((Component)null).setVisible(true);
            ((CheckBoxItem)null).setChecked(true);
            super.invalidate();
        }
        else {
            ((Label)null).updateText(TimerSetting.offLabel);
            ((PickerList)null).setSelectedIndex(0);
            ((PickerList)null).setSelectedIndex(0);
            ((PickerList)null).setSelectedIndex(0);
            ((PickerList)null).setSelectedIndex(0);
            ((Component)null).setVisible(false);
            ((Component)null).setVisible(false);
            ((CheckBoxItem)null).setChecked(false);
            super.invalidate();
        }
    }
    
    public final void show() {
        // The screen that was current is kept in content before this one is shown.
        this.content = Dispatcher.getInstance().getCurrentScreen();
        // The digits go through Integer.parseInt, so a picker item that is not a number throws
        // NumberFormatException here.
        this.leftDigit = Integer.parseInt(String.valueOf((Object)((PickerList)null).getSelectedItem()));
        this.middleDigit = Integer.parseInt(String.valueOf((Object)((PickerList)null).getSelectedItem()));
        this.rightDigit = Integer.parseInt(String.valueOf((Object)((PickerList)null).getSelectedItem()));
        this.unit = String.valueOf((Object)((PickerList)null).getSelectedItem());
        super.show();
    }
    
    /**
     * All three checks test the same null payload and run in order on the same event, so the last
     * applyState, taken from the checkbox, decides the final state.
     */
    public final void onEvent(final ActionEvent response) {
        if (response.getPayload() == null && String.valueOf((Object)((PickerList)null).getSelectedItem()).equals("0") && String.valueOf((Object)((PickerList)null).getSelectedItem()).equals("0") && String.valueOf((Object)((PickerList)null).getSelectedItem()).equals("0")) {
            this.applyState(false);
        }
        if (response.getPayload() == null) {
            final int leftDigit = this.leftDigit;
            final int middleDigit = this.middleDigit;
            final int rightDigit = this.rightDigit;
            final String unit = this.unit;
            // A result of -1 means the stored value is not among the picker's items. For example,
            // a stored left digit of 12 gives -1 and an IllegalArgumentException.
            if (((PickerList)null).selectItem(String.valueOf(leftDigit)) == -1) {
                throw new IllegalArgumentException("Value of left bit must be in range 0 to 9");
            }
            if (((PickerList)null).selectItem(String.valueOf(middleDigit)) == -1) {
                throw new IllegalArgumentException("Value of middle bit must be in range 0 to 9");
            }
            if (((PickerList)null).selectItem(String.valueOf(rightDigit)) == -1) {
                throw new IllegalArgumentException("Value of right bit must be in range 0 to 9");
            }
            if (((PickerList)null).selectItem(unit) == -1) {
                throw new IllegalArgumentException("Value of unit is not valid");
            }
            // Off only when all three pickers show "0"; for example, 0, 0 and 5 turn it on.
            if (String.valueOf((Object)((PickerList)null).getSelectedItem()).equals("0") && String.valueOf((Object)((PickerList)null).getSelectedItem()).equals("0") && String.valueOf((Object)((PickerList)null).getSelectedItem()).equals("0")) {
                this.applyState(false);
            }
            else {
                this.applyState(true);
            }
        }
        if (response.getPayload() == null) {
            this.applyState(((CheckBoxItem)null).isChecked());
        }
    }
    
    /**
     * The constructor is private, and enabled starts false.
     */
    private TimerSetting() {
        this.enabled = false;
    }
    
    static {
        Platform.getInstance().localize("ok", "OK");
    }
}
