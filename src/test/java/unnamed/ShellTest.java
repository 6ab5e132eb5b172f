package unnamed;

import static org.junit.Assert.*;

import java.io.File;
import java.io.InputStream;
import java.lang.reflect.Method;
import java.net.URL;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.util.Vector;

import javax.microedition.lcdui.Alert;
import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Displayable;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runners.MethodSorters;

import com.norritro.eskimi.Main;
import com.norritro.eskimi.SessionStore;
import com.norritro.eskimi.SessionStore2;

/**
 * The program started as a phone starts it (Main with its JAD properties) on MicroEmulator, against
 * the API stand-in and Prosody: first run, log in, home counters, log out, create an account. The
 * steps share one MIDlet, so they run in name order.
 */
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
public class ShellTest {

    static final String USER = "shell" + (System.currentTimeMillis() % 100000);
    static final String PASS = "secret1";
    static String run;

    /** The README's servers (start.sh --servers), then the program, on its first run in this JVM. */
    @AfterClass
    public static void stopServers() throws Exception {
        Emulator.stopServers();
    }

    @BeforeClass
    public static void startProgram() throws Exception {
        File root = new File("start.sh").exists() ? new File(".").getCanonicalFile() : new File("..").getCanonicalFile();
        if (System.getProperty("jdk.net.hosts.file") == null) {
            System.setProperty("jdk.net.hosts.file", new File(root, "stubs/hosts").getPath());
        }
        run = System.getenv("RUN_DIR") == null ? "/tmp/social-servers" : System.getenv("RUN_DIR");
        if (System.getProperty("javax.net.ssl.trustStore") == null) {
            ProcessBuilder pb = new ProcessBuilder(new String[] {"bash", "start.sh", "--servers"}).directory(root).inheritIO();
            assertEquals("start.sh", 0, pb.start().waitFor());
            System.setProperty("javax.net.ssl.trustStore", run + "/api/trust.p12");
            System.setProperty("javax.net.ssl.trustStoreType", "PKCS12");
            System.setProperty("javax.net.ssl.trustStorePassword", "changeit");
        }
        Emulator.start();
    }

    // ---- helpers -------------------------------------------------------------------------------

    static Object current() {
        Displayable d = Display.getDisplay(Main.getInstance()).getCurrent();
        if (d instanceof Alert) {
            return d;
        }
        return Dispatcher.getInstance().getCurrent();
    }

    /** Waits until the current screen (or lcdui Alert) is of the given type. */
    static Object waitFor(Class type, long ms) throws Exception {
        long end = System.currentTimeMillis() + ms;
        while (System.currentTimeMillis() < end) {
            Object cur = Main.getInstance() == null ? null : current();
            if (type.isInstance(cur)) {
                idle();
                return cur;
            }
            Thread.sleep(100);
        }
        fail("waiting for " + type.getName() + ", current: " + (Main.getInstance() == null ? null : current()));
        return null;
    }

    static void idle() {
        Dispatcher.getInstance().callSeriallyAndWait(new Runnable() {
            public void run() {
            }
        });
    }

    static Component find(Container c, Class type, String text) {
        for (int i = 0; i < c.getComponentCount(); i++) {
            Component cmp = c.getComponentAt(i);
            if (type.isInstance(cmp) && (text == null || cmp instanceof Label && text.equals(((Label) cmp).getText()))) {
                return cmp;
            }
            if (cmp instanceof Container) {
                Component found = find((Container) cmp, type, text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    static Vector findAll(Container c, Class type, Vector into) {
        for (int i = 0; i < c.getComponentCount(); i++) {
            Component cmp = c.getComponentAt(i);
            if (type.isInstance(cmp)) {
                into.addElement(cmp);
            }
            if (cmp instanceof Container) {
                findAll((Container) cmp, type, into);
            }
        }
        return into;
    }

    static void tap(final String buttonText) {
        final Screen s = Dispatcher.getInstance().getCurrent();
        final Component b = find(s, Button.class, buttonText);
        assertNotNull("button " + buttonText + " on " + s.getClass().getName(), b);
        final int fire = Dispatcher.getInstance().getDisplay().previousScreen.getKeyCode(Canvas.FIRE);
        Dispatcher.getInstance().callSeriallyAndWait(new Runnable() {
            public void run() {
                s.setFocused(b);
                s.keyPressed(fire);
                s.keyReleased(fire);
            }
        });
    }

    /** Chooses the screen's soft-key command with the given label. */
    static void command(final String label) throws Exception {
        final Screen s = Dispatcher.getInstance().getCurrent();
        Vector cmds = s.getCommands();
        MenuItem cmd = null;
        for (int i = 0; i < cmds.size(); i++) {
            if (label.equals(((MenuItem) cmds.elementAt(i)).getLabel())) {
                cmd = (MenuItem) cmds.elementAt(i);
            }
        }
        assertNotNull("command " + label, cmd);
        final MenuItem c = cmd;
        Dispatcher.getInstance().callSeriallyAndWait(new Runnable() {
            public void run() {
                s.dispatchCommand(c, new Response(c));
            }
        });
    }

    /** The text of the lcdui Alert now shown; chooses its command with the given label. */
    static String answerAlert(String label) throws Exception {
        Alert alert = (Alert) waitFor(Alert.class, 20000);
        Method cmds = Displayable.class.getDeclaredMethod("getCommands", new Class[0]);
        Method listener = Displayable.class.getDeclaredMethod("getCommandListener", new Class[0]);
        cmds.setAccessible(true);
        listener.setAccessible(true);
        Vector v = (Vector) cmds.invoke(alert, new Object[0]);
        for (int i = 0; i < v.size(); i++) {
            Command c = (Command) v.elementAt(i);
            if (c.getLabel().equals(label)) {
                ((CommandListener) listener.invoke(alert, new Object[0])).commandAction(c, alert);
                return alert.getString();
            }
        }
        fail("no " + label + " on alert " + alert.getString());
        return null;
    }

    static void type(final TextItem field, final String text) {
        Dispatcher.getInstance().callSeriallyAndWait(new Runnable() {
            public void run() {
                field.setText(text);
            }
        });
    }

    static String get(String url) throws Exception {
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
        Vector fields = findAll(login, CallbackTextField.class, new Vector());
        type((TextItem) fields.elementAt(0), user);
        type((TextItem) fields.elementAt(1), pass);
        tap("Login");
        return login;
    }

    // ---- jobs ----------------------------------------------------------------------------------

    @Test
    public void t1_firstRunPassesUpdateAndWelcomeToLogin() throws Exception {
        // the stand-in serves the version of the JAD it was started with: no newer one
        long end = System.currentTimeMillis() + 20000;
        while (!(current() instanceof WelcomeScreen) && System.currentTimeMillis() < end) {
            if (current() instanceof UpdateScreen) {
                idle();
                tap("Start Application");
            }
            Thread.sleep(100);
        }
        waitFor(WelcomeScreen.class, 20000);
        assertFalse(SessionStore2.getInstance().isCompleted());
        tap("Agree");
        waitFor(LoginScreen.class, 20000);
        assertTrue(SessionStore2.getInstance().isCompleted());
        assertTrue(Main.getInstance().checkTerms());
    }

    @Test
    public void t2_registerCreatesAccountAndLogsIn() throws Exception {
        LoginScreen login = (LoginScreen) waitFor(LoginScreen.class, 20000);
        tap("Create Account");
        waitFor(DisclaimerScreen.class, 20000);
        tap("Agree");
        RegisterScreen reg = (RegisterScreen) waitFor(RegisterScreen.class, 20000);
        fillRegisterForm(reg, USER);
        assertTrue("all fields set", RegisterScreen.getSubmitButton(reg).isEnabled());
        tap("Submit");
        assertEquals("Account created. Upload a photo?", answerAlert("Skip"));
        waitFor(MainScreen.class, 20000);
        assertEquals(USER, SessionStore.getInstance().getLoginName());
        assertNotNull(SessionStore.getInstance().getJid());
        // the background chat login with the new account
        long end = System.currentTimeMillis() + 20000;
        while (Main.getInstance().internal_state != Main.ONLINE && System.currentTimeMillis() < end) {
            Thread.sleep(100);
        }
        assertEquals(Main.ONLINE, Main.getInstance().internal_state);
    }

    static void fillRegisterForm(RegisterScreen reg, String nick) throws Exception {
        long end = System.currentTimeMillis() + 20000;
        while (find(reg.container, LoadingSpinner.class, null) != null && System.currentTimeMillis() < end) {
            Thread.sleep(100);
        }
        type(RegisterScreen.getUsername(reg), nick);
        type(RegisterScreen.getPassword(reg), PASS);
        tap("male");
        type(RegisterScreen.getDayField(reg), "40");
        assertEquals("day over 31 is cleared", "", RegisterScreen.getDayField(reg).getText());
        type(RegisterScreen.getDayField(reg), "5");
        type(RegisterScreen.getMonthField(reg), "3");
        type(RegisterScreen.getYearField(reg), "1990");
        assertFalse("no country yet", RegisterScreen.getSubmitButton(reg).isEnabled());
        tap(" ");
        CountrySelectScreen countries = (CountrySelectScreen) waitFor(CountrySelectScreen.class, 20000);
        end = System.currentTimeMillis() + 20000;
        while (CountrySelectScreen.getCountryList(countries) == null && System.currentTimeMillis() < end) {
            Thread.sleep(100);
        }
        idle();
        final ListView list = CountrySelectScreen.getCountryList(countries);
        assertTrue(list.getItemCount() > 0);
        countries.onCountrySelected((NamedCode) list.getModel().getItem(0));
        waitFor(RegisterScreen.class, 20000);
        idle();
    }

    @Test
    public void t3_duplicateNickIsRefused() throws Exception {
        command("Logout");
        waitFor(LoginScreen.class, 20000);
        tap("Create Account");
        waitFor(DisclaimerScreen.class, 20000);
        tap("Agree");
        RegisterScreen reg = (RegisterScreen) waitFor(RegisterScreen.class, 20000);
        fillRegisterForm(reg, USER);
        tap("Submit");
        String text = answerAlert("Close");
        assertTrue(text, text.startsWith("Registration failed ("));
        waitFor(RegisterScreen.class, 20000);
        command("Back");
    }

    @Test
    public void t4_wrongPasswordShowsFailureAndTheFormAgain() throws Exception {
        LoginScreen login = (LoginScreen) waitFor(LoginScreen.class, 20000);
        Vector fields = findAll(login, CallbackTextField.class, new Vector());
        type((TextItem) fields.elementAt(1), "");
        assertFalse("login needs both fields", ((Button) find(login, Button.class, "Login")).isEnabled());
        logIn(USER, "wrong");
        String text = answerAlert("Close");
        assertTrue(text, text.startsWith("Login failed ("));
        login = (LoginScreen) waitFor(LoginScreen.class, 20000);
        assertNotNull(find(login, Button.class, "Login"));
    }

    @Test
    public void t5_loginShowsHomeWithTheServersCounters() throws Exception {
        logIn(USER, PASS);
        MainScreen home = (MainScreen) waitFor(MainScreen.class, 20000);
        long end = System.currentTimeMillis() + 20000;
        while (SessionStore.getInstance().getListener() == null && System.currentTimeMillis() < end) {
            Thread.sleep(100);
        }
        idle();
        String stats = get("http://api.social.example/v1/profile/stats?access_token=" + SessionStore.getInstance().getJid());
        ListAdapter tiles = ((ContainerList) MainScreen.getSelectorPanel(home).getComponentAt(0)).getModel();
        assertEquals(8, tiles.getItemCount());
        assertTrue(stats, stats.indexOf("\"messages\":\"" + ((NamedImage) tiles.getItem(0)).getLabel() + "\"") >= 0
                || stats.indexOf("\"messages\":" + ((NamedImage) tiles.getItem(0)).getLabel()) >= 0);
        String coins = MainScreen.getMiddleLabel(home).getText();
        assertTrue(coins + " in " + stats, coins.endsWith(" EC") && stats.indexOf(coins.substring(0, coins.length() - 3)) >= 0);
    }

    @Test
    public void t5b_helpAndAboutOpenFromTheMenuAndGoBack() throws Exception {
        waitFor(MainScreen.class, 20000);
        command("Help");
        HelpScreen help = (HelpScreen) waitFor(HelpScreen.class, 20000);
        assertNotNull(find(help, Button.class, "Read T&C"));
        command("Back");
        waitFor(MainScreen.class, 20000);
        command("About");
        AboutScreen about = (AboutScreen) waitFor(AboutScreen.class, 20000);
        assertNotNull(find(about, Label.class, "Social"));
        assertNotNull(find(about, Label.class, "Version 1.0"));
        command("Back");
        waitFor(MainScreen.class, 20000);
    }

    @Test
    public void t5c_refreshWithAnExpiredTokenGetsNewTokensAndTheCounters() throws Exception {
        waitFor(MainScreen.class, 20000);
        String old = SessionStore.getInstance().getJid();
        Connection db = DriverManager.getConnection("jdbc:sqlite:" + run + "/api/api.sqlite");
        PreparedStatement st = db.prepareStatement("UPDATE api_token SET expires=0 WHERE token=?");
        st.setString(1, old);
        assertEquals(1, st.executeUpdate());
        db.close();
        SessionStore.getInstance().setListener(null);
        command("Refresh");
        long end = System.currentTimeMillis() + 20000;
        while (SessionStore.getInstance().getListener() == null && System.currentTimeMillis() < end) {
            Thread.sleep(100);
        }
        assertNotNull("stats loaded again", SessionStore.getInstance().getListener());
        assertFalse(old.equals(SessionStore.getInstance().getJid()));
        assertSame(MainScreen.getInstance(), current());
    }

    @Test
    public void t6_logoutReturnsToLoginWithTheNameKept() throws Exception {
        waitFor(MainScreen.class, 20000);
        command("Logout");
        LoginScreen login = (LoginScreen) waitFor(LoginScreen.class, 20000);
        assertNull(SessionStore.getInstance().getJid());
        Vector fields = findAll(login, CallbackTextField.class, new Vector());
        assertEquals(USER, ((TextItem) fields.elementAt(0)).getText());
    }
}
