package unnamed;

import java.util.Calendar;

public final class TimePickerScreen extends Screen implements ActionListener {
  /**
   * Values stored in period; setField(AM_PM, ...) rejects anything else.
   */
  private final static int AM = 3;

  private final static int PM = 4;

  /**
   * The AM and PM labels must differ, because the pending period is read back by comparing
   * amPmField's text with amLabel.
   */
  private static final String amLabel = Platform.getInstance().localize("am",
      "AM");

  private static final String pmLabel = Platform.getInstance().localize("pm",
      "PM");

  private static final String okLabel = Platform.getInstance().localize("ok",
      "OK");

  private int minuteRadius = 0;

  private int hourRadius = 0;

  private int centerX;

  private int centerY;

  private int hourCenterX;

  private int hourCenterY;

  private int minuteBaseX;

  private int minuteBaseY;

  private int hourBaseX;

  private int hourBaseY;

  private int minuteWidth;

  private int minuteHeight;

  private int hourWidth;

  private int hourHeight;

  private int minuteHandX;

  private int minuteHandY;

  private int hourHandX;

  private int hourHandY;

  private int minute;

  private int hour;

  /**
   * Field selectors for setField and getPeriod, not to be confused with AM and PM, which are
   * stored values.
   */
  private static final int HOUR = 1;

  private static final int MINUTE = 2;

  private static final int AM_PM = 5;

  // Values of selectionMode: which hand, if any, is being dragged.
  private static final int SELECT_NONE = 1;

  private static final int SELECT_HOUR = 2;

  private static final int SELECT_MINUTE = 3;

  private int selectionMode;

  private int selectedHour;

  private int selectedMinute;

  /**
   * The clock always displays in 12 hr mode.
   */
  private int period;

  private boolean hourChangeAllowed;

  private Atan2Math angleCalculator;

  private TimePickerHeader header;

  private Container clockPanel;

  private TimePickerButton minuteBackground;

  private TimePickerButton hourBackground;

  private TimePickerButton hourButton;

  private TimePickerButton minuteButton;

  private MenuItem okCommand;

  private MenuItem backCommand;

  private Label hourField;

  private Label minuteField;

  private Label amPmField;

  private Style labelStyle;

  private Style plainLabelStyle;

  private Screen previousScreen;

  /**
   * Starts at the current time from Calendar and places both hands for it.
   */
  public TimePickerScreen() {
    super();
    setTitle("Container");
    setLayout(new BoxLayoutManager(2));
    selectionMode = SELECT_NONE;
    angleCalculator = new Atan2Math();

    okCommand = new MenuItem(okLabel);
    backCommand = new MenuItem("Back");
    addCommandListener(this);
    // Just to ensure the user only changes the hour once during a drag
    // operation,
    // when the hour hand passes 12
    hourChangeAllowed = true;

    // Dragger form lives above the clock panel.
    header = new TimePickerHeader(this);

    // Panel holding the clock face and its hands.
    clockPanel = new Container(new ScalingLayout(Dispatcher.getInstance()
        .getDisplayWidth(), 190));
    minuteButton = new TimePickerButton(this, "TimePickerMinuteButton");
    hourButton = new TimePickerButton(this, "TimePickerHourButton");

    Calendar now = Calendar.getInstance();
    // The clock arithmetic works best in 12 hours.
    if (now.get(Calendar.HOUR) == 0) {
      setField(HOUR, 12);
    } else {
      setField(HOUR, now.get(Calendar.HOUR));
    }
    setField(MINUTE, now.get(Calendar.MINUTE));
    if (now.get(Calendar.AM_PM) == Calendar.AM) {
      setField(AM_PM, AM);
    } else {
      setField(AM_PM, PM);
    }
    updateDisplay();

    // Holder of the minute button that allows free rotation of the button
    // around the center of this container. Nested within
    // the boundaries of the clock face.
    minuteBackground = new TimePickerButton(this, "TimePickerMinute");
    // The face is offset by its style padding, index 1 for x and index 0 for y.
    minuteBaseX = minuteBackground.getStyle().getPadding(1);
    minuteBaseY = minuteBackground.getStyle().getPadding(0);
    minuteBackground.setX(minuteBaseX);
    minuteBackground.setY(minuteBaseY);
    minuteWidth = minuteBackground.getWidth();
    minuteHeight = minuteBackground.getHeight();
    clockPanel.addComponent(minuteBackground);

    // Container for the nub at the center of the clock.
    hourBackground = new TimePickerButton(this, "TimePickerHour");
    hourWidth = hourBackground.getWidth();
    hourHeight = hourBackground.getHeight();
    // Position the hour background in the exact center of
    // the minute background.
    hourBaseX = (minuteBaseX + (minuteWidth - hourWidth) / 2);
    hourBaseY = (minuteBaseY + (minuteHeight - hourHeight) / 2);
    hourBackground.setX(hourBaseX);
    hourBackground.setY(hourBaseY);
    clockPanel.addComponent(hourBackground);

    // Center of clock face, with respect to this container
    centerX = minuteBaseX + minuteWidth / 2;
    centerY = minuteBaseY + minuteHeight / 2;

    // center of hour background
    hourCenterX = hourBaseX + hourWidth / 2;
    hourCenterY = hourBaseY + hourHeight / 2;

    // Radius for displaying the minute hand. The center of the hand
    // traces a path around the clock face, on the minute markers.
    minuteRadius = minuteWidth / 2 - minuteButton.getWidth() / 2;

    // The positions of these widgets are computed in polar coordinates. The
    // center of the corresponding
    // core point is the origin.
    minuteHandX = computeMinuteX(minute);
    minuteHandY = computeMinuteY(minute);
    minuteButton.setX(minuteHandX);
    minuteButton.setY(minuteHandY);
    clockPanel.addComponent(minuteButton);

    // Hr hand appears within the confines of the hour circle, itself also
    // abstractly laid out in polar coordinates
    hourRadius = hourWidth / 2 - hourButton.getWidth() / 2 - 9;
    hourHandX = computeHourX(hour);
    hourHandY = computeHourY(hour);
    hourButton.setX(hourHandX);
    hourButton.setY(hourHandY);
    clockPanel.addComponent(hourButton);

    // The drag handler is added before the clock panel, so the panel starts below it.
    // onPointerDragged depends on this order.
    addComponent(header);
    addComponent(clockPanel);
    addCommand(okCommand);
    setBackCommand(backCommand);

    setFocusable(false);
  }

  /**
   * Returns the stored AM/PM value, whichever field is asked for.
   * 
   * @param which
   *          field to retrieve
   * @return AM or PM
   */
  private int getPeriod(int which) {
    return period;
  }

  /**
   * Stores the hour, minute or AM/PM value after checking its range.
   * 
   * @param which
   * @param value
   */
  private void setField(int which, int value) {
    // Out-of-range values throw IllegalArgumentException and leave the stored field unchanged.
    switch (which) {
    case HOUR:
      if (value > 0 && value <= 12) {
        hour = value;
        return;
      }
      throw new IllegalArgumentException(
          "Invalid hour value.  Value must be in range 1 to 12");
    case MINUTE:
      if (value >= 0 && value <= 59) {
        minute = value;
        return;
      }
      throw new IllegalArgumentException(
          "Invalid minute value. Value must be in range 0 to 59");
    case AM_PM:
      if (value == AM || value == PM) {
        period = value;
        return;
      }
      throw new IllegalArgumentException("Invalid value for field");
    default:
      throw new IllegalArgumentException("Invalid field");
    }
  }

  /**
   * labelStyle's color highlights a field while its hand is held, and plainLabelStyle's color
   * restores it on release.
   */
  protected final void initComponent() {
    super.initComponent();
    plainLabelStyle = Platform.getInstance().getStyle("TimePickerLabel");
    labelStyle = Platform.getInstance().getStyle("TimePickerLabel");
  }

  /**
   * Set the values of the hour and minute text fields in the clock widget.
   */
  private void updateDisplay() {
    if (getPeriod(AM_PM) == AM) {
      amPmField.updateText(amLabel);
    } else {
      amPmField.updateText(pmLabel);
    }
    hourButton
        .updateText(new StringBuffer().append(formatTwoDigits(hour)).toString());
    hourField
        .updateText(new StringBuffer().append(formatTwoDigits(hour)).toString());
    minuteButton
        .updateText(new StringBuffer().append(formatTwoDigits(minute))
            .toString());
    minuteField.updateText(new StringBuffer().append(formatTwoDigits(minute))
        .toString());

  }

  public final void show() {
    previousScreen = Dispatcher.getInstance().getCurrentScreen();
    updateDisplay();
    super.show();
  }

  /**
   * The angle is 2·min·π/60, clockwise from 12 o'clock, so minute 15 gives π/2 and sin 1, placing
   * the button right of center. Half the button width is subtracted to turn its center into its
   * left edge.
   */
  private int computeMinuteX(int min) {
    return (int) (centerX + minuteRadius * Math.sin((min << 1) * 3.14159f / 60.0f))
        - minuteButton.getWidth() / 2;
  }

  /**
   * Cosine is subtracted because screen y grows downward, so minute 0 lands above the center.
   */
  private int computeMinuteY(int min) {
    return (int) (centerY - minuteRadius * Math.cos((min << 1) * 3.14159f
        / 60.0f))
        - minuteButton.getHeight() / 2;
  }

  /**
   * Same scheme as computeMinuteX with 12 steps: hour 3 gives π/2, right of the hub center.
   */
  private int computeHourX(int hr) {
    return (int) (hourCenterX + hourRadius * Math.sin((hr << 1) * 3.14159f
        / 12.0f))
        - hourButton.getWidth() / 2;
  }

  private int computeHourY(int hr) {
    return (int) (hourCenterY - hourRadius * Math.cos((hr << 1) * 3.14159f
        / 12.0f))
        - hourButton.getHeight() / 2;
  }

  /**
   * Selects the minute or hour hand under the pointer and highlights its
   * field.
   */
  public final void pointerPressed(int x, int y) {
    super.pointerPressed(x, y);
    // The minute hand is tested first, so where the two buttons overlap, the minute hand wins.
    if (minuteButton.containsPoint(x, y)) {
      selectionMode = SELECT_MINUTE;
      setFieldColor(minuteField, labelStyle.getFgColor());
    } else {
      if (hourButton.containsPoint(x, y)) {
        selectionMode = SELECT_HOUR;
        setFieldColor(hourField, labelStyle.getFgColor());
      } else {
        // Presses away from both hands clear the selection.
        selectionMode = SELECT_NONE;
      }
    }
    refresh();
  }

  public final void pointerDragged(int x, int y) {
    super.pointerDragged(x, y);
    // Pointer y is relative to the screen. Subtracting the height of the drag handler above the
    // panel gives panel coordinates, matching centerY.
    y -= header.getHeight();
    if (selectionMode == SELECT_MINUTE) {
      // Flip the Y axis around, so that it has an increasing value
      // as it goes up the screen.
      int dX = x - centerX;
      int dY = -(y - centerY);
      // Subtracting π/2 measures from 12 o'clock instead of 3 o'clock, and the branches below turn
      // the result into a clockwise angle. A point straight right of center gives atan2 0, angle
      // -π/2, scaledAngle π/2, 90° and minute 15.
      double angle = angleCalculator.atan2(dY, dX)
          - (Math.PI / 2);
      double scaledAngle;
      // Straight above the center (angle 0) is minute 0, not 60.
      if (angle <= 0) {
        scaledAngle = Math.abs(angle);
      } else {
        scaledAngle = (2 * Math.PI) - angle;
      }

      // Truncate to whole minutes.
      selectedMinute = (int) (Math.toDegrees(scaledAngle) / 6);
      minuteHandX = computeMinuteX(selectedMinute);
      minuteHandY = computeMinuteY(selectedMinute);
      minuteButton.setX(minuteHandX);
      minuteButton.setY(minuteHandY);
      minuteButton.updateText(new StringBuffer().append(
          formatTwoDigits(selectedMinute)).toString());
      minuteField.updateText(new StringBuffer().append(
          formatTwoDigits(selectedMinute)).toString());
    }
    if (selectionMode == SELECT_HOUR) {
      // Flip the Y axis around, so that it has an increasing value
      // as it goes up the screen.
      int dX = x - hourCenterX;
      int dY = -(y - hourCenterY);
      double angle = angleCalculator.atan2(dY, dX)
          - (Math.PI / 2);
      double scaledAngle;
      if (angle < 0) {
        scaledAngle = Math.abs(angle);
      } else {
        scaledAngle = (2 * Math.PI) - angle;
      }

      // Truncate to whole hours.
      int possibleSelectedHour = (int) (Math.toDegrees(scaledAngle) / 30);

      hourHandX = computeHourX(possibleSelectedHour);
      hourHandY = computeHourY(possibleSelectedHour);
      hourButton.setX(hourHandX);
      hourButton.setY(hourHandY);

      // Reaching 12 flips AM/PM once and shows 12. hourChangeAllowed blocks further flips until
      // the hand moves back to 1 through 11, so resting on 12 does not toggle repeatedly.
      if ((possibleSelectedHour == 0 || possibleSelectedHour == 12)
          && hourChangeAllowed) {
        selectedHour = 12;
        // The pending period lives only in the label text; period itself changes only when OK is
        // pressed.
        if (amPmField.getText().equals(amLabel)) {
          amPmField.updateText(pmLabel);
        } else {
          amPmField.updateText(amLabel);
        }
        hourChangeAllowed = false;
      } else {
        if (possibleSelectedHour > 0 && possibleSelectedHour < 12) {
          hourChangeAllowed = true;
          selectedHour = possibleSelectedHour;
        } else {
          // Still on 12, its period already flipped (also after a release, which clears
          // selectedHour).
          selectedHour = 12;
        }
      }
      hourButton
          .updateText(new StringBuffer().append(formatTwoDigits(selectedHour))
              .toString());
      hourField
          .updateText(new StringBuffer().append(formatTwoDigits(selectedHour))
              .toString());
    }
    refresh();
  }

  public final void pointerReleased(int x, int y) {
    super.pointerReleased(x, y);
    // The labels keep the dragged text, and that text is what OK commits.
    selectionMode = SELECT_NONE;

    // Clear the in-progress drag selection.
    selectedMinute = 0;
    selectedHour = 0;

    setFieldColor(minuteField, plainLabelStyle.getFgColor());
    setFieldColor(hourField, plainLabelStyle.getFgColor());
    refresh();
  }

  public final void onEvent(ActionEvent command) {
    // OK commits the label text, not selectedHour or selectedMinute. parseInt throws on
    // non-numeric text, and setField throws IllegalArgumentException for values outside its range.
    if (command.getPayload() == okCommand) {
      setField(HOUR, Integer.parseInt(hourField.getText()));
      setField(MINUTE, Integer.parseInt(minuteField.getText()));
      if (amPmField.getText().equals(amLabel)) {
        setField(AM_PM, AM);
      } else {
        setField(AM_PM, PM);
      }
    }
    // Back rebuilds the labels and hand positions from the last committed hour, minute and period,
    // discarding any drag.
    if (command.getPayload() == backCommand) {
      // Reset to original values.
      hourButton.updateText(new StringBuffer().append(formatTwoDigits(hour))
          .toString());
      hourField
          .updateText(new StringBuffer().append(formatTwoDigits(hour))
              .toString());
      minuteButton.updateText(new StringBuffer()
          .append(formatTwoDigits(minute)).toString());
      minuteField.updateText(new StringBuffer()
          .append(formatTwoDigits(minute)).toString());
      if (getPeriod(AM_PM) == AM) {
        amPmField.updateText(amLabel);
      } else {
        amPmField.updateText(pmLabel);
      }

      minuteHandX = computeMinuteX(minute);
      minuteHandY = computeMinuteY(minute);
      minuteButton.setX(minuteHandX);
      minuteButton.setY(minuteHandY);
      hourHandX = computeHourX(hour);
      hourHandY = computeHourY(hour);
      hourButton.setX(hourHandX);
      hourButton.setY(hourHandY);
    }

  }

  /**
   * Format the integer value as a two digit decimal string. Left pad the
   * number with a zero if it has a single digit.
   * 
   * @param value
   *          time unit
   * @return two digit string
   */
  private static String formatTwoDigits(int value) {
    // For example, 7 becomes "07" and 12 stays "12".
    if (value < 10) {
      return new StringBuffer().append("0").append(value).toString();
    } else {
      return String.valueOf(value);
    }
  }

  /**
   * Highlight a field by changing its background color.
   */
  private static void setFieldColor(Label field, int color) {
    field.getStyle().setBgColor(color);
  }

  /**
   * Static accessors let other classes in the package supply the labels this screen writes to.
   * Each setter returns the label it stored.
   */
  static Label setHourField(TimePickerScreen screen, Label textField) {
    return screen.hourField = textField;
  }

  static Label getHourField(TimePickerScreen screen) {
    return screen.hourField;
  }

  /**
   * One style object serves all four states, so the label keeps the same font when pressed,
   * selected or disabled.
   */
  static void applyFieldStyle(TimePickerScreen screen, Label hourField,
      TextFont font) {
    Style style = hourField.getStyle();
    style.setFont(font, true);
    hourField.setPressedStyle(style);
    hourField.setUnselectedStyle(style);
    hourField.setSelectedStyle(style);
    hourField.setDisabledStyle(style);
  }

  static Label setMinuteField(TimePickerScreen screen, Label textField) {
    return screen.minuteField = textField;
  }

  static Label getMinuteField(TimePickerScreen screen) {
    return screen.minuteField;
  }

  static Label setAmPmField(TimePickerScreen screen, Label textField) {
    return screen.amPmField = textField;
  }

  static Label getAmPmField(TimePickerScreen screen) {
    return screen.amPmField;
  }

}
