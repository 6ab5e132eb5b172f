/*
 * Starts the program once on MicroEmulator with its servers, then runs one user journey split into
 * tests that each begin by waiting for the screen an earlier test left behind, so they must run in
 * name order. Each test acts through Emulator the way a user does (taps, typed text, soft-key
 * commands, alert answers) and then checks the resulting screen and the SessionStore or
 * ClientSessionStore singletons. Helpers poll the current screen against a deadline instead of
 * sleeping a fixed time, because requests and screen changes finish on other threads.
 */
package unnamed;

import static org.junit.Assert.*;

import java.io.File;
import java.io.InputStream;
import java.net.URL;
import java.nio.file.Files;
import java.util.Vector;

import javax.microedition.lcdui.Alert;
import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Displayable;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runners.MethodSorters;

import com.norritro.eskimi.Main;
import com.norritro.eskimi.SessionStore;
import com.norritro.eskimi.ClientSessionStore;

/**
 * The program started as a phone starts it (Main with its JAD properties) on MicroEmulator, against
 * the API stand-in and Prosody: first run, log in, home counters, log out, create an account. The
 * steps share one MIDlet, so they run in name order.
 */
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
public class ShellTest {

    /**
     * The last five digits of the clock give a nick that differs between runs, so t2 can register
     * it against servers that may hold accounts from earlier runs; for example a clock ending in
     * 1234567 gives "shell34567". t3 relies on this same nick already being taken by t2.
     */
    static final String USER = "shell" + (System.currentTimeMillis() % 100000);
    static final String PASS = "secret1";
    /**
     * Holds what startServers returns; t5c passes it as a File to Emulator.expire along with a
     * token.
     */
    static String run;

    /** The README's servers (start.sh --servers), then the program, on its first run in this JVM. */
    @AfterClass
    public static void stopServers() throws Exception {
        // Runs once after every test of the class has finished, so the servers outlive the whole
        // ordered journey.
        Emulator.stopServers();
    }

    @BeforeClass
    public static void startProgram() throws Exception {
        // The servers are started before the MIDlet so the program's first requests have something
        // to reach.
        run = Emulator.startServers();
        Emulator.start();
    }

    // ---- helpers -------------------------------------------------------------------------------

    static Object current() {
        // An lcdui Alert is shown on the native Display and hides the dispatcher's screen, so it
        // is checked first and returned in place of that screen.
        Displayable d = Display.getDisplay(Main.getInstance()).getCurrent();
        if (d instanceof Alert) {
            return d;
        }
        return Dispatcher.getInstance().getCurrent();
    }

    /** Waits until the current screen (or lcdui Alert) is of the given type. */
    static Object waitFor(Class type, long ms) throws Exception {
        // Polls every 100 ms until the deadline, so a 20000 ms wait is at most about 200 checks.
        long end = System.currentTimeMillis() + ms;
        while (System.currentTimeMillis() < end) {
            // Before Emulator.start has made the MIDlet, getInstance is null and current() is not
            // called.
            Object cur = Main.getInstance() == null ? null : current();
            if (type.isInstance(cur)) {
                // Syncs with the emulator before returning, so the caller acts on a screen the
                // emulator has caught up with.
                Emulator.sync();
                return cur;
            }
            Thread.sleep(100);
        }
        // fail throws, so the null return is only there to satisfy the compiler; the message names
        // whatever screen was current instead.
        fail("waiting for " + type.getName() + ", current: " + (Main.getInstance() == null ? null : current()));
        return null;
    }

    static void tap(final String buttonText) {
        // Looks only on the dispatcher's current screen, so an lcdui Alert on top must be answered
        // first.
        Screen s = Dispatcher.getInstance().getCurrent();
        Component b = Emulator.find(s, Button.class, buttonText);
        // Asserting here gives a message naming the label and the screen, rather than a null
        // passed to fire.
        assertNotNull("button " + buttonText + " on " + s.getClass().getName(), b);
        Emulator.fire(s, b);
    }

    /** Chooses the screen's soft-key command with the given label. */
    static void command(final String label) throws Exception {
        Emulator.menu(Dispatcher.getInstance().getCurrent(), label);
    }

    static String get(String url) throws Exception {
        // Each byte becomes one char, which matches ASCII; a multi-byte UTF-8 character would come
        // out as several chars. t5 only compares digits and field names.
        InputStream in = new URL(url).openStream();
        StringBuffer sb = new StringBuffer();
        int c;
        while ((c = in.read()) >= 0) {
            sb.append((char) c);
        }
        in.close();
        return sb.toString();
    }

    static LoginScreen logIn(String user, String pass) throws Exception {
        LoginScreen login = (LoginScreen) waitFor(LoginScreen.class, 20000);
        // The first CallbackTextField found is the user name and the second the password; typing
        // the user name into the first field is what t6 later reads back from that same field.
        Vector fields = Emulator.findAll(login, CallbackTextField.class, new Vector());
        Emulator.type((TextItem) fields.elementAt(0), user);
        Emulator.type((TextItem) fields.elementAt(1), pass);
        // Returns as soon as Login is tapped; callers wait for the resulting screen or alert
        // themselves.
        tap("Login");
        return login;
    }

    // ---- jobs ----------------------------------------------------------------------------------

    @Test
    public void t1_firstRunPassesUpdateAndWelcomeToLogin() throws Exception {
        // the stand-in serves the version of the JAD it was started with: no newer one
        long end = System.currentTimeMillis() + 20000;
        // An UpdateScreen may come before the welcome screen; whenever it is current, Start
        // Application is tapped, and the loop ends once WelcomeScreen shows or 20 s pass.
        while (!(current() instanceof WelcomeScreen) && System.currentTimeMillis() < end) {
            if (current() instanceof UpdateScreen) {
                Emulator.sync();
                tap("Start Application");
            }
            Thread.sleep(100);
        }
        waitFor(WelcomeScreen.class, 20000);
        // Terms are not yet accepted before Agree, and accepted afterwards, as the two asserts
        // around the tap check.
        assertFalse(ClientSessionStore.getInstance().isCompleted());
        tap("Agree");
        waitFor(LoginScreen.class, 20000);
        assertTrue(ClientSessionStore.getInstance().isCompleted());
        assertTrue(Main.getInstance().checkTerms());
    }

    /** The photo offered right after the account is made, taken with the camera, becomes its profile photo. */
    @Test
    public void t2_registerCreatesAccountUploadsItsPhotoAndLogsIn() throws Exception {
        LoginScreen login = (LoginScreen) waitFor(LoginScreen.class, 20000);
        tap("Create Account");
        waitFor(DisclaimerScreen.class, 20000);
        tap("Agree");
        RegisterScreen reg = (RegisterScreen) waitFor(RegisterScreen.class, 20000);
        fillRegisterForm(reg, USER);
        assertTrue("all fields set", RegisterScreen.getSubmitButton(reg).isEnabled());
        tap("Submit");
        byte[] shot = PhotoTest.image("jpg", 0x3366cc);
        // The image is written to a temp file and its path set as a system property before the
        // camera is opened, so Capture takes this known image and the stored profile photo can be
        // compared with it byte for byte.
        File photo = File.createTempFile("shot", ".jpg");
        Files.write(photo.toPath(), shot);
        System.setProperty("stubs.camera.image", photo.getPath());
        assertEquals("Account created. Upload a photo?", Emulator.answerAlert("Camera"));
        waitFor(CameraScreen.class, 20000);
        tap("Capture");
        waitFor(PhotoForm.class, 20000);
        tap("Send");
        waitFor(MainScreen.class, 20000);
        assertTrue("the new profile's photo", PhotoTest.stored(PhotoTest.ownProfile(), shot));
        assertEquals(USER, SessionStore.getInstance().getLoginName());
        assertNotNull(SessionStore.getInstance().getToken());
        // the background chat login with the new account
        long end = System.currentTimeMillis() + 20000;
        // The chat login with the new account runs in the background, so internal_state is polled
        // until it reaches ONLINE or 20 s pass.
        while (Main.getInstance().internal_state != Main.ONLINE && System.currentTimeMillis() < end) {
            Thread.sleep(100);
        }
        assertEquals(Main.ONLINE, Main.getInstance().internal_state);
    }

    static void fillRegisterForm(RegisterScreen reg, String nick) throws Exception {
        long end = System.currentTimeMillis() + 20000;
        // Typing waits until the form's LoadingSpinner is gone, since fields filled while it still
        // loads might not take the text.
        while (Emulator.find(reg.container, LoadingSpinner.class, null) != null && System.currentTimeMillis() < end) {
            Thread.sleep(100);
        }
        Emulator.type(RegisterScreen.getUsername(reg), nick);
        Emulator.type(RegisterScreen.getPassword(reg), PASS);
        tap("male");
        // A day of 40 is typed first to check that a value over 31 is cleared; 5 is then typed as
        // the real day.
        Emulator.type(RegisterScreen.getDayField(reg), "40");
        assertEquals("day over 31 is cleared", "", RegisterScreen.getDayField(reg).getText());
        Emulator.type(RegisterScreen.getDayField(reg), "5");
        Emulator.type(RegisterScreen.getMonthField(reg), "3");
        Emulator.type(RegisterScreen.getYearField(reg), "1990");
        assertFalse("no country yet", RegisterScreen.getSubmitButton(reg).isEnabled());
        // The button with the single-space label is what opens the country picker here; its label
        // is used as it stands.
        tap(" ");
        CountrySelectScreen countries = (CountrySelectScreen) waitFor(CountrySelectScreen.class, 20000);
        end = System.currentTimeMillis() + 20000;
        // The country list exists only after the countries have loaded, so it is polled for up to
        // 20 s.
        while (CountrySelectScreen.getCountryList(countries) == null && System.currentTimeMillis() < end) {
            Thread.sleep(100);
        }
        Emulator.sync();
        final ListView list = CountrySelectScreen.getCountryList(countries);
        assertTrue(list.getItemCount() > 0);
        // The first country is picked by calling the screen's handler directly rather than by
        // keys, then the register form is awaited again.
        countries.onCountrySelected((NamedCode) list.getModel().getItem(0));
        waitFor(RegisterScreen.class, 20000);
        Emulator.sync();
    }

    @Test
    public void t3_duplicateNickIsRefused() throws Exception {
        // t2 ended logged in on the home screen, so this test logs out first to reach Create
        // Account.
        command("Logout");
        waitFor(LoginScreen.class, 20000);
        tap("Create Account");
        waitFor(DisclaimerScreen.class, 20000);
        tap("Agree");
        RegisterScreen reg = (RegisterScreen) waitFor(RegisterScreen.class, 20000);
        fillRegisterForm(reg, USER);
        // a field emptied and filled again enables Submit again
        Emulator.type(RegisterScreen.getUsername(reg), "");
        assertFalse(RegisterScreen.getSubmitButton(reg).isEnabled());
        Emulator.type(RegisterScreen.getUsername(reg), USER);
        assertTrue("all fields set again", RegisterScreen.getSubmitButton(reg).isEnabled());
        tap("Submit");
        // USER was registered in t2, so the server refuses it and the alert text begins with the
        // failure prefix.
        String text = Emulator.answerAlert("Close");
        assertTrue(text, text.startsWith("Registration failed ("));
        waitFor(RegisterScreen.class, 20000);
        command("Back");
    }

    @Test
    public void t4_wrongPasswordShowsFailureAndTheFormAgain() throws Exception {
        LoginScreen login = (LoginScreen) waitFor(LoginScreen.class, 20000);
        Vector fields = Emulator.findAll(login, CallbackTextField.class, new Vector());
        // With the password emptied Login stays disabled; logIn then fills both fields with a
        // wrong password.
        Emulator.type((TextItem) fields.elementAt(1), "");
        assertFalse("login needs both fields", ((Button) Emulator.find(login, Button.class, "Login")).isEnabled());
        logIn(USER, "wrong");
        String text = Emulator.answerAlert("Close");
        assertTrue(text, text.startsWith("Login failed ("));
        login = (LoginScreen) waitFor(LoginScreen.class, 20000);
        assertNotNull(Emulator.find(login, Button.class, "Login"));
    }

    @Test
    public void t5_loginShowsHomeWithTheServersCounters() throws Exception {
        logIn(USER, PASS);
        MainScreen home = (MainScreen) waitFor(MainScreen.class, 20000);
        long end = System.currentTimeMillis() + 20000;
        // The counters load asynchronously after the home screen appears, so the test polls until
        // SessionStore holds them.
        while (SessionStore.getInstance().getStats() == null && System.currentTimeMillis() < end) {
            Thread.sleep(100);
        }
        Emulator.sync();
        // The same counters are fetched straight from the API with the session's token, so the
        // first tile's label can be compared with the server's "messages" value.
        String stats = get("http://api.social.example/v1/profile/stats?access_token=" + SessionStore.getInstance().getToken());
        ListAdapter tiles = ((ContainerList) MainScreen.getSelectorPanel(home).getComponentAt(0)).getModel();
        assertEquals(8, tiles.getItemCount());
        // The value is accepted whether the server sent it as a JSON string or as a bare number.
        assertTrue(stats, stats.indexOf("\"messages\":\"" + ((IconListItem) tiles.getItem(0)).getLabel() + "\"") >= 0
                || stats.indexOf("\"messages\":" + ((IconListItem) tiles.getItem(0)).getLabel()) >= 0);
    }

    @Test
    public void t5b_helpAndAboutOpenFromTheMenuAndGoBack() throws Exception {
        waitFor(MainScreen.class, 20000);
        command("Help");
        HelpScreen help = (HelpScreen) waitFor(HelpScreen.class, 20000);
        assertNotNull(Emulator.find(help, Button.class, "Read T&C"));
        command("Back");
        waitFor(MainScreen.class, 20000);
        command("About");
        AboutScreen about = (AboutScreen) waitFor(AboutScreen.class, 20000);
        assertNotNull(Emulator.find(about, Label.class, "Social"));
        assertNotNull(Emulator.find(about, Label.class, "Version 1.0"));
        command("Back");
        waitFor(MainScreen.class, 20000);
    }

    @Test
    public void t5c_refreshWithAnExpiredTokenGetsNewTokensAndTheCounters() throws Exception {
        waitFor(MainScreen.class, 20000);
        String old = SessionStore.getInstance().getToken();
        // The old token is expired on the server side and the stats cleared, so the poll below
        // only succeeds once Refresh has loaded them again.
        Emulator.expire(new File(run), old);
        SessionStore.getInstance().setStats(null);
        command("Refresh");
        long end = System.currentTimeMillis() + 20000;
        while (SessionStore.getInstance().getStats() == null && System.currentTimeMillis() < end) {
            Thread.sleep(100);
        }
        assertNotNull("stats loaded again", SessionStore.getInstance().getStats());
        // A different token afterwards shows the refresh obtained new tokens rather than reusing
        // the expired one.
        assertFalse(old.equals(SessionStore.getInstance().getToken()));
        assertSame(MainScreen.getInstance(), current());
    }

    @Test
    public void t5d_selectCommandOpensTheChosenTileOnce() throws Exception {
        final MainScreen home = (MainScreen) waitFor(MainScreen.class, 20000);
        final ContainerList tiles = (ContainerList) MainScreen.getSelectorPanel(home).getComponentAt(0);
        final MenuItem select = home.getDefaultCommand();
        assertEquals("Select", select.getLabel());
        final Throwable[] thrown = new Throwable[1];
        int shown = Emulator.history().size();
        // Selection and command run on the event thread; anything thrown there would not fail this
        // thread, so it is caught into thrown and asserted afterwards.
        Emulator.onEdt(new Runnable() {
            public void run() {
                tiles.getModel().setSelectedIndex(7);
                try {
                    home.dispatchCommand(select, new ActionEvent(select));
                } catch (Throwable t) {
                    thrown[0] = t;
                }
            }
        });
        assertNull(String.valueOf(thrown[0]), thrown[0]);
        waitFor(ProfileSettingsScreen.class, 20000);
        Emulator.idle(300, 3000);
        // History growing by exactly one shows that choosing tile 7 opened ProfileSettingsScreen
        // once and not twice.
        assertEquals("one screen opened", shown + 1, Emulator.history().size());
        command("Back");
        waitFor(MainScreen.class, 20000);
    }

    @Test
    public void t5e_alertDialogIsShownAndClosedToTheScreenBelow() throws Exception {
        final MainScreen home = (MainScreen) waitFor(MainScreen.class, 20000);
        // The dialog is shown from a separate thread so this test thread stays free to tap Close;
        // joining that thread then checks the call came back after the dialog closed.
        Thread caller = new Thread() {
            public void run() {
                Emulator.onEdt(new Runnable() {
                    public void run() {
                        Main.getInstance().showAlertDialog(home, "Notice", "Saved.");
                    }
                });
            }
        };
        caller.start();
        AppForm dialog = (AppForm) waitFor(AppForm.class, 5000);
        assertEquals("Notice", dialog.getTitle());
        assertEquals("Saved.", ((TextItem) Emulator.find(dialog, TextItem.class, null)).getText());
        tap("Close");
        caller.join(5000);
        assertFalse("the dialog returned", caller.isAlive());
        assertSame(home, waitFor(MainScreen.class, 5000));
    }

    /**
     * Issue 55: on the home screen a returning user starts on (built and shown on the event thread),
     * after another tile was used, one tile is drawn focused and a tap on the first tile opens it.
     */
    @Test
    public void t5f_firstTileOpensByTapAfterAnotherTile() throws Exception {
        MainScreen old = (MainScreen) waitFor(MainScreen.class, 20000);
        // showMainView builds a new home screen, and the loop waits up to about 20 s for it to
        // replace the old one.
        Main.getInstance().showMainView();
        for (int i = 0; i < 200 && Emulator.current() == old; i++) {
            Thread.sleep(100);
        }
        // The counters' spinner covers the tiles until they are loaded.
        MainScreen home = (MainScreen) waitFor(MainScreen.class, 20000);
        PeopleJobsTest.settle(home);
        ContainerList tiles = (ContainerList) MainScreen.getSelectorPanel(home).getComponentAt(0);
        Emulator.touch(home, tiles.getItem(4));
        waitFor(FindFriendForm.class, 20000);
        command("Back");
        home = (MainScreen) waitFor(MainScreen.class, 20000);
        PeopleJobsTest.settle(home);
        int focused = 0;
        // Exactly one of the eight tiles may report focus after returning from Find Friend, the
        // tile touched before.
        for (int i = 0; i < 8; i++) {
            focused += tiles.getItem(i).hasFocus() ? 1 : 0;
        }
        assertEquals("tiles drawn focused", 1, focused);
        Emulator.touch(home, tiles.getItem(0));
        waitFor(PrivateChatsPage.class, 20000);
        // This user has no conversations: the page returns home with a notice.
        Emulator.alert(20000);
        waitFor(MainScreen.class, 20000);
    }

    /**
     * Issue 59: a Select key whose press went to the device's menu releases on the home: it opens no
     * tile (the focused one is the tile used last). Pressed and released on a tile, it opens that tile.
     */
    @Test
    public void t5g_selectReleasedWithoutItsPressOpensNoTile() throws Exception {
        MainScreen home = (MainScreen) waitFor(MainScreen.class, 20000);
        PeopleJobsTest.settle(home);
        assertNotNull("a tile focused", home.getFocused());
        int shown = Emulator.history().size();
        // A release with no press before it must open nothing, so history size stays the same; the
        // fire on tile 4 afterwards shows a full press and release still opens a tile.
        Emulator.display().keyReleased(Dispatcher.getInstance().getDisplay().canvas.getKeyCode(Canvas.FIRE));
        Emulator.idle(500, 3000);
        assertEquals("screens shown", shown, Emulator.history().size());
        ContainerList tiles = (ContainerList) MainScreen.getSelectorPanel(home).getComponentAt(0);
        Emulator.fire(home, tiles.getItem(4));
        waitFor(FindFriendForm.class, 20000);
        command("Back");
        waitFor(MainScreen.class, 20000);
    }

    @Test
    public void t6_logoutReturnsToLoginWithTheNameKept() throws Exception {
        waitFor(MainScreen.class, 20000);
        command("Logout");
        LoginScreen login = (LoginScreen) waitFor(LoginScreen.class, 20000);
        // Logout clears the token, while the login form keeps the user name typed in t5 in its
        // first field.
        assertNull(SessionStore.getInstance().getToken());
        Vector fields = Emulator.findAll(login, CallbackTextField.class, new Vector());
        assertEquals(USER, ((TextItem) fields.elementAt(0)).getText());
    }
}
