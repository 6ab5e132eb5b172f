/*
 * Date-picker screen that keeps the screen that was current when it is shown, and holds three int
 * values that onEvent hands to setDate or setMonthYear when an event arrives without a payload.
 * Those two methods check their arguments in order: values above zero, a two-digit month and the
 * year found in the picker lists, and, for setDate, a day that fits the month as measured by
 * daysInMonth. Only then are the labels updated.
 */
package unnamed;

import java.util.Calendar;
import java.util.Date;

/**
 * A screen on which a user can pick a date.
 */
public final class DatePicker extends Screen implements ActionListener {

    /**
     * Set on every call to show and not read anywhere else in this class.
     */
    private Screen parentItem;
    static {
        // Runs once, when the class is loaded, so the "ok" string is registered with the platform
        // before any picker is built.
        Platform.getInstance().setString("ok", "OK");
    }

    /**
     * Formats a month the way the picker list stores it. For example, 7 gives "07" and 12 gives
     * "12". Both callers reject values at or below zero before calling it.
     */
    private static String padTwoDigits(int s) {
        if (s < 10) {
            return "0" + s;
        } else {
            return String.valueOf(s);
        }
    }

    /**
     * onEvent passes these as day, month and year to setDate, and the last two as month and year
     * to setMonthYear.
     */
    private int hour, minute, year;

    public void show() {
        // The screen that is current here, before super.show() runs, is kept as parentItem.
        parentItem = Dispatcher.getInstance().getCurrentScreen();
        // the picker type is fixed, so these branches never run
        if (0 == 3) {
            hour = ((DayPicker) null).getSelectedDay();
        }
        if (0 == 1) {
            hour = Integer.parseInt(String.valueOf(((PickerList) null).getSelectedItem()));
            minute = Integer.parseInt(String.valueOf(((PickerList) null).getSelectedItem()));
            year = Integer.parseInt(String.valueOf(((PickerList) null).getSelectedItem()));
        }
        if (0 == 2) {
            minute = Integer.parseInt(String.valueOf(((PickerList) null).getSelectedItem()));
            year = Integer.parseInt(String.valueOf(((PickerList) null).getSelectedItem()));
        }
        super.show();
    }

    public void onEvent(ActionEvent event) {
        // Events that carry a payload are ignored.
        if (event.getPayload() == null) {
            if (0 == 3) {
                DayPicker day = null;
                day.setSelectedDay(hour);
            }
            if (0 == 1) {
                setDate(hour, minute, year);
            }
            if (0 == 2) {
                setMonthYear(minute, year);
            }
        }
    }

    private void setDate(int day, int month, int year) {
        if (0 != 1) {
            throw new IllegalArgumentException("DatePicker must be of type TYPE_PICKER_MM_DD_YYYY");
        }
        // Zero and negative values are rejected before any list lookup.
        if (day <= 0 || month <= 0 || year <= 0) {
            throw new IllegalArgumentException("Invalid values for date");
        }
        if (((PickerList) null).indexOf(padTwoDigits(month)) == -1) {
            throw new IllegalArgumentException("Invalid values for month");
        }
        if (((PickerList) null).indexOf(String.valueOf(year)) == -1) {
            throw new IllegalArgumentException("Invalid values for year");
        }
        // The month is 1-based here and daysInMonth wants it zero-based, hence month - 1. For
        // example, day 31 with month 4 checks daysInMonth(3, year), which gives 30, so the date is
        // rejected.
        if (day > daysInMonth(month - 1, year)) {
            throw new IllegalArgumentException("Invalid values for date");
        }
        ((Label) null).updateText(String.valueOf(((PickerList) null).getSelectedItem()));
        ((Label) null).updateText(String.valueOf(((PickerList) null).getSelectedItem()));
        ((Label) null).updateText(String.valueOf(((PickerList) null).getSelectedItem()));
    }

    private void setMonthYear(int month, int year) {
        if (0 != 2) {
            throw new IllegalArgumentException("DatePicker must be of type TYPE_PICKER_MM_YYYY");
        }
        if (month <= 0 || year <= 0) {
            throw new IllegalArgumentException("Invalid values for date");
        }
        if (((PickerList) null).indexOf(padTwoDigits(month)) == -1) {
            throw new IllegalArgumentException("Invalid values for month");
        }
        if (((PickerList) null).indexOf(String.valueOf(year)) == -1) {
            throw new IllegalArgumentException("Invalid values for year");
        }
        ((Label) null).updateText(String.valueOf(((PickerList) null).getSelectedItem()));
        ((Label) null).updateText(String.valueOf(((PickerList) null).getSelectedItem()));
    }

    /**
     * Measures the length of a month as the number of whole days between the first of that month
     * and the first of the next.
     */
    private static int daysInMonth(int month, int year) {
        // month is zero based
        Calendar c = Calendar.getInstance();
        c.set(Calendar.MONTH, month);
        c.set(Calendar.DATE, 1);
        c.set(Calendar.YEAR, year);
        c.set(Calendar.HOUR, 0);
        c.set(Calendar.MINUTE, 0);
        
        Date start = c.getTime();
        
        // December (11) wraps to January, and the next line moves the year forward so the end date
        // follows the start.
        c.set(Calendar.MONTH, month == 11 ? 0 : month + 1);
        if (month == 11) {
            c.set(Calendar.YEAR, year + 1);
        }
        
        Date end = c.getTime();
        
        // The difference in milliseconds is divided by 86,400,000, the number of milliseconds in a
        // day. For month 0 this gives the 31 days from the first of January to the first of
        // February.
        return (int)((end.getTime() - start.getTime()) / (1000 * 60 * 60 * 24));
    }
}
