package unnamed;

/**
 * The strip above a TimePickerScreen's clock with the hour, ":", minute and AM/PM labels, which
 * it hands to the screen.
 */
final class TimePickerHeader extends Container {
    TimePickerHeader(TimePickerScreen screen) {
        super(new BoxLayoutManager(1));
        TextFont font = TextFont.createSystemFont(0, 1, 16);
        Label hour = TimePickerScreen.setHourField(screen, new Label("12"));
        Label colon = new Label(":");
        Label minute = TimePickerScreen.setMinuteField(screen, new Label("00"));
        Label amPm = TimePickerScreen.setAmPmField(screen, new Label("AM"));
        TimePickerScreen.applyFieldStyle(screen, hour, font);
        TimePickerScreen.applyFieldStyle(screen, colon, font);
        TimePickerScreen.applyFieldStyle(screen, minute, font);
        TimePickerScreen.applyFieldStyle(screen, amPm, font);
        addComponent(hour);
        addComponent(colon);
        addComponent(minute);
        addComponent(amPm);
    }
}
