package unnamed;

/**
 * Puts the country chosen on CountrySelectScreen into the register form, then enables Submit only
 * when every field is filled, as RegisterScreen.handle does on each keystroke.
 */
final class ProfileFieldsValidator implements Runnable {
    private final RegisterScreen screen;
    private final NamedCode country;

    ProfileFieldsValidator(RegisterScreen screen, NamedCode country) {
        this.screen = screen;
        this.country = country;
    }

    public final void run() {
        RegisterScreen s = screen;
        RegisterScreen.getBioField(s).setText(country.getName());
        RegisterScreen.setInviteCode(s, country.getCode());
        if (RegisterScreen.getUsername(s).getText().length() == 0 || RegisterScreen.getPassword(s).getText().length() == 0
                || s.genderGroup.getSelectedIndex() == -1 || RegisterScreen.getDayField(s).getText().length() == 0
                || RegisterScreen.getMonthField(s).getText().length() == 0 || RegisterScreen.getYearField(s).getText().length() == 0
                || RegisterScreen.getBioField(s).getText().trim().length() == 0) {
            if (Dispatcher.getInstance().getCommandBehavior() == 2) {
                s.removeCommand(RegisterScreen.getSubmitCommand(s));
            }
            RegisterScreen.getSubmitButton(s).setEnabled(false);
            RegisterScreen.setFormValid(s, false);
        } else {
            if (Dispatcher.getInstance().getCommandBehavior() == 2) {
                s.addCommand(RegisterScreen.getSubmitCommand(s));
            }
            RegisterScreen.getSubmitButton(s).setEnabled(true);
            RegisterScreen.setFormValid(s, true);
        }
        s.revalidate();
    }
}
