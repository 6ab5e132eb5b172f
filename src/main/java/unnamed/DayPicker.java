/*
 * A container that keeps the number of the chosen day. When an event's payload is a Button, its
 * label is parsed as an int and stored, so a non-numeric label throws NumberFormatException; the
 * picker then repaints.
 */
package unnamed;

final class DayPicker extends Container implements ActionListener {

    private int selectedDay;
    private Button selectedItem;

    public final void setSelectedDay(int day) {
        selectedDay = day;
        if (selectedItem != null) {
            selectedItem.setUIID("DayPicker");
            selectedItem = null;
            selectedItem.setUIID("DayPickerSelected");
        }
    }

    public final int getSelectedDay() {
        return selectedDay;
    }

    public final void onEvent(ActionEvent evt) {
        Object source = evt.getPayload();
        if (source instanceof Button) {
            Button day = (Button) source;

            setSelectedDay(Integer.parseInt(day.getLabel()));
            repaint();
        }
    }

    public final Style getStyle() {
        return super.getStyle();
    }
}
