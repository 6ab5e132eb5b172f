/*
 * Applies a country picked on another screen to the register form and works out again whether the
 * form may be submitted. run first writes the name to the country button and the code to the
 * screen, then checks all seven inputs. The outcome switches the Submit button and the form-valid
 * flag, and under command behavior 2 it also removes or adds the Submit command.
 */
package unnamed;

/**
 * Puts the country chosen on CountrySelectScreen into the register form, then enables Submit only
 * when every field is filled, as RegisterScreen.handle does on each keystroke.
 */
final class RegisterCountryChosenTask implements Runnable {
    private final RegisterScreen screen;
    private final NamedCode country;

    RegisterCountryChosenTask(RegisterScreen screen, NamedCode country) {
        this.screen = screen;
        this.country = country;
    }

    public final void run() {
        RegisterScreen.getCountryButton(screen).setText(country.getName());
        RegisterScreen.setCountryCode(screen, country.getCode());
        // The country button text is trimmed, so a blank name counts as empty, while the other
        // fields count any character. For example, a chosen country with an empty year field still
        // disables Submit.
        if (RegisterScreen.getUsername(screen).getText().length() == 0 || RegisterScreen.getPassword(screen).getText().length() == 0
                || screen.genderGroup.getSelectedIndex() == -1 || RegisterScreen.getDayField(screen).getText().length() == 0
                || RegisterScreen.getMonthField(screen).getText().length() == 0 || RegisterScreen.getYearField(screen).getText().length() == 0
                || RegisterScreen.getCountryButton(screen).getText().trim().length() == 0) {
            if (Dispatcher.getInstance().getCommandBehavior() == 2) {
                screen.removeCommand(RegisterScreen.getSubmitCommand(screen));
            }
            RegisterScreen.getSubmitButton(screen).setEnabled(false);
            RegisterScreen.setFormValid(screen, false);
        } else {
            if (Dispatcher.getInstance().getCommandBehavior() == 2) {
                screen.addCommand(RegisterScreen.getSubmitCommand(screen));
            }
            RegisterScreen.getSubmitButton(screen).setEnabled(true);
            RegisterScreen.setFormValid(screen, true);
        }
        screen.revalidate();
    }
}
