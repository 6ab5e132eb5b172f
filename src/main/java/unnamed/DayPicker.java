package unnamed;

final class DayPicker extends m implements CommandHandler {

    private int selectedDay;
    private Command2 selectedItem;

    public final void setSelectedDay(int day) {
        selectedDay = day;
        if (selectedItem != null) {
            selectedItem.notifyListeners("DayPicker");
            selectedItem = null;
            selectedItem.notifyListeners("DayPickerSelected");
        }
    }

    public final int getSelectedDay() {
        return selectedDay;
    }

    public final void onCommand(Response cmd) {
        Object source = cmd.getPayload();
        if (source instanceof Command2) {
            Command2 dayPicker = (Command2) source;

            setSelectedDay(Integer.parseInt(dayPicker.getLabel()));
            refreshDisplay();
        }
    }

    public final ColorStyle a_11() {
        return super.c_6();
    }
}
