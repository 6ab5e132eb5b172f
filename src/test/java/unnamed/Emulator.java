package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.InputStream;
import java.io.OutputStream;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.net.HttpURLConnection;
import java.net.InetAddress;
import java.net.ServerSocket;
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

import org.microemu.DisplayAccess;
import org.microemu.MIDletBridge;
import org.microemu.app.Headless;
import org.microemu.device.ui.CommandUI;

import com.norritro.eskimi.Main;

/**
 * Test helper: runs the program on MicroEmulator inside the test JVM, without a window, as
 * start.sh --headless starts it (org.microemu.app.Headless, the MIDlet's classes from the system
 * class loader, app/target/app.jad's properties, the JSR-75 file system), with RMS in memory. So a
 * test sees the same Dispatcher, screens and stores as the running program.
 *
 * Use from any test (JUnit 4):
 * <pre>
 *   Main main = Emulator.start();                 // once per JVM, returns once the splash screen is gone
 *   Screen s = Emulator.waitFor(LoginScreen.class, 5000);   // waits until such a screen is current
 *   Emulator.onEdt(new Runnable() { ... });       // runs on the event thread and waits
 *   Emulator.command("Back");                     // presses the soft key of that label
 *   Emulator.history();                           // every screen made current since start, in order
 *   Emulator.idle(1000, 10000);                   // until the program stops changing screens
 * </pre>
 * Key and pointer input go through {@link #display()} (keyPressed, pointerPressed ...), as the
 * device delivers them. Shared by the test classes: the servers (startServers, startStandIn, expire,
 * register) and the screens (find, fire, touch, menu, alert, answerAlert).
 */
public final class Emulator {
    private static Main main;
    private static final Vector history = new Vector();
    private static final Vector times = new Vector();

    private Emulator() {
    }

    public static synchronized Main start() throws Exception {
        if (main != null) {
            return main;
        }
        System.setProperty("java.awt.headless", "true");
        File jad = new File(root(), "app/target/app.jad");
        Thread recorder = new Thread("screen recorder") {
            public void run() {
                Object last = null;
                for (;;) {
                    Object now = Dispatcher.getInstance().getCurrent();
                    if (now != null && now != last) {
                        times.addElement(new Long(System.currentTimeMillis()));
                        history.addElement(now);
                        last = now;
                    }
                    try {
                        Thread.sleep(1);
                    } catch (InterruptedException e) {
                        return;
                    }
                }
            }
        };
        recorder.setDaemon(true);
        recorder.start();
        Headless.main(new String[] {"--rms", "memory", "--appclassloader", "system", "--impl", "org.microemu.cldc.file.FileSystem",
                "com.norritro.eskimi.Main", "--propertiesjad", jad.getPath()});
        main = Main.getInstance();
        long end = System.currentTimeMillis() + 10000;
        while ((current() == null || current() instanceof SplashScreen) && System.currentTimeMillis() < end) {
            Thread.sleep(10);
        }
        return main;
    }

    /** Every screen made current since the start, in order. */
    public static Vector history() {
        return history;
    }

    /** When each screen of {@link #history()} was first seen current, in ms. */
    public static long shownAt(int index) {
        return ((Long) times.elementAt(index)).longValue();
    }

    /** Waits until no other screen has been made current for quietMs (at most timeoutMs). */
    public static void idle(long quietMs, long timeoutMs) throws InterruptedException {
        long end = System.currentTimeMillis() + timeoutMs;
        int seen = history.size();
        long since = System.currentTimeMillis();
        while (System.currentTimeMillis() < end && System.currentTimeMillis() - since < quietMs) {
            Thread.sleep(20);
            if (history.size() != seen) {
                seen = history.size();
                since = System.currentTimeMillis();
            }
        }
    }

    public static Screen current() {
        return Dispatcher.getInstance().getCurrent();
    }

    /** Waits until a screen of the type is current and returns it; fails naming the current one. */
    public static Screen waitFor(Class type, long timeoutMs) throws InterruptedException {
        long end = System.currentTimeMillis() + timeoutMs;
        while (System.currentTimeMillis() < end) {
            Screen s = current();
            if (type.isInstance(s)) {
                return s;
            }
            Thread.sleep(10);
        }
        throw new AssertionError("no " + type.getName() + " became current; current: " + current());
    }

    /** Runs the task on the event thread and returns once it is done. */
    public static void onEdt(Runnable task) {
        Dispatcher.getInstance().callSeriallyAndWait(task);
    }

    /** The device side of the display: commands, keys and pointer as the phone sends them. */
    public static DisplayAccess display() {
        return MIDletBridge.getMIDletAccess(main).getDisplayAccess();
    }

    /** Presses the soft key whose command has the label, on the displayable now shown. */
    public static void command(String label) throws Exception {
        // The device shows a new screen's soft keys a moment after the screen, until then the keys
        // of the screen before: the current screen's own key is waited for.
        long end = System.currentTimeMillis() + 5000;
        while (!pressOnDevice(label)) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("no soft key " + label + " on " + display().getCurrent());
            }
            Thread.sleep(20);
        }
    }

    /**
     * Looks the key up and presses it on the device's event thread, where the device also rebuilds
     * a screen's keys each time the screen is shown: a key found there is pressed before it can be
     * replaced (a replaced key matches no command any more, and its press is dropped).
     */
    private static boolean pressOnDevice(final String label) throws Exception {
        final Object[] result = new Object[1];
        Display.getDisplay(main).callSerially(new Runnable() {
            public void run() {
                Object pressed;
                try {
                    pressed = press(label) ? Boolean.TRUE : Boolean.FALSE;
                } catch (Throwable e) {
                    pressed = e;
                }
                synchronized (result) {
                    result[0] = pressed;
                    result.notifyAll();
                }
            }
        });
        long end = System.currentTimeMillis() + 5000;
        synchronized (result) {
            while (result[0] == null && System.currentTimeMillis() < end) {
                result.wait(100);
            }
        }
        if (result[0] == null) {
            throw new AssertionError("the device's event thread did not look for " + label);
        }
        if (result[0] instanceof Error) {
            throw (Error) result[0];
        }
        if (result[0] instanceof Exception) {
            throw (Exception) result[0];
        }
        return result[0] == Boolean.TRUE;
    }

    /** Presses the shown displayable's key with the label if it is the current screen's own. */
    private static boolean press(String label) throws Exception {
        DisplayAccess d = display();
        Displayable shown = d.getCurrent();
        Vector commands = d.getCurrentUI().getCommandsUI();
        for (int i = 0; i < commands.size(); i++) {
            Command c = ((CommandUI) commands.elementAt(i)).getCommand();
            if (c.getLabel().equals(label) && ownKey(shown, c)) {
                d.commandAction(c, shown);
                return true;
            }
        }
        return false;
    }

    /**
     * Whether a key of the shown displayable stands for a command of the current screen itself (a
     * key not of the toolkit's canvas does). Commands with the same label are equal: the very one.
     */
    private static boolean ownKey(Displayable shown, Command c) throws Exception {
        if (!(shown instanceof CommandCanvas)) {
            return true;
        }
        Field f = CommandCanvas.class.getDeclaredField("commands");
        f.setAccessible(true);
        Vector entries = (Vector) f.get(shown);
        Vector own = current().getCommands();
        synchronized (entries) {
            for (int i = 0; i < entries.size(); i++) {
                CommandEntry entry = (CommandEntry) entries.elementAt(i);
                for (int k = 0; entry.toCommand() == c && k < own.size(); k++) {
                    if (own.elementAt(k) == entry.getSource()) {
                        return true;
                    }
                }
            }
        }
        return false;
    }

    /** Stops the servers that the README's start.sh started ($RUN_DIR as for start.sh), so the next test class finds their ports free. */
    public static void stopServers() throws Exception {
        new ProcessBuilder(new String[] {"bash", "stop.sh"}).directory(root()).inheritIO().start().waitFor();
    }

    private static File root() throws Exception {
        return new File("start.sh").exists() ? new File(".").getCanonicalFile() : new File("..").getCanonicalFile();
    }

    /** Starts the README's servers (start.sh --servers) and trusts the stand-in's certificate; returns their folder ($RUN_DIR). */
    public static String startServers() throws Exception {
        File root = root();
        if (System.getProperty("jdk.net.hosts.file") == null) {
            System.setProperty("jdk.net.hosts.file", new File(root, "stubs/hosts").getPath());
        }
        String run = System.getenv("RUN_DIR") == null ? "/tmp/social-servers" : System.getenv("RUN_DIR");
        ProcessBuilder pb = new ProcessBuilder(new String[] {"bash", "start.sh", "--servers"}).directory(root).inheritIO();
        assertEquals("start.sh", 0, pb.start().waitFor());
        if (System.getProperty("javax.net.ssl.trustStore") == null) {
            trust(new File(run));
        }
        return run;
    }

    /** Starts the API stand-in in this JVM on a temporary folder, unless something listens on ports 80 and 443 already. */
    public static void startStandIn() throws Exception {
        startStandIn(null);
    }

    /** The same, serving the JAD (its version to the update check), if not null. */
    public static void startStandIn(File jad) throws Exception {
        try {
            new ServerSocket(80, 1, InetAddress.getByName("127.0.0.1")).close();
            new ServerSocket(443, 1, InetAddress.getByName("127.0.0.1")).close();
        } catch (Exception inUse) {
            return;
        }
        File hosts = new File(System.getProperty("jdk.net.hosts.file", "../stubs/hosts"));
        File run = File.createTempFile("standin", "");
        run.delete();
        new File(run, "prosody").mkdirs();
        try {
            Class.forName("server.ApiServer").getConstructor(new Class[] {File.class, File.class, File.class, int.class, int.class})
                    .newInstance(new Object[] {run, hosts, jad, new Integer(80), new Integer(443)});
        } catch (java.lang.reflect.InvocationTargetException startedMeanwhile) {
            return;
        }
        trust(run);
    }

    private static void trust(File run) {
        System.setProperty("javax.net.ssl.trustStore", new File(run, "api/trust.p12").getPath());
        System.setProperty("javax.net.ssl.trustStoreType", "PKCS12");
        System.setProperty("javax.net.ssl.trustStorePassword", "changeit");
    }

    /** Lets the access token expire, in the store of the stand-in whose folder is run. */
    public static void expire(File run, String token) throws Exception {
        Connection db = DriverManager.getConnection("jdbc:sqlite:" + new File(run, "api/api.sqlite"));
        try {
            PreparedStatement st = db.prepareStatement("UPDATE api_token SET expires=0 WHERE token=?");
            st.setString(1, token);
            assertEquals(1, st.executeUpdate());
        } finally {
            db.close();
        }
    }

    /** POSTs the form and returns the reply's body. */
    public static String post(String url, String body) throws Exception {
        HttpURLConnection c = (HttpURLConnection) new URL(url).openConnection();
        c.setRequestMethod("POST");
        c.setDoOutput(true);
        c.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
        OutputStream o = c.getOutputStream();
        o.write(body.getBytes("UTF-8"));
        o.close();
        InputStream in = c.getInputStream();
        ByteArrayOutputStream b = new ByteArrayOutputStream();
        for (int n; (n = in.read()) >= 0;) {
            b.write(n);
        }
        return b.toString("UTF-8");
    }

    /** A user registered through the stand-in: nick, id and the tokens of its login. */
    public static final class User {
        public String nick;
        public String id;
        public String access;
        public String refresh;
    }

    /** Registers the nick through the stand-in and logs in as it. */
    public static User register(String nick, String pass, String gender, String birthday) throws Exception {
        User u = new User();
        u.nick = nick;
        String app = "client_id=YOUR_CLIENT_ID&client_secret=YOUR_CLIENT_SECRET";
        String client = new JsonObject(post("http://m.social.example/oauth2/token", "grant_type=client_credentials&" + app))
                .getString("access_token");
        String reg = post("http://api.chatapp.example/v1/site/register", "access_token=" + client + "&nick=" + nick
                + "&password=" + pass + "&birthday=" + birthday + "&gender=" + gender + "&country_code=LV");
        u.id = new JsonObject(reg).getString("id");
        assertNotNull(reg, u.id);
        JsonObject login = new JsonObject(post("http://m.chatapp.example/oauth2/token", "grant_type=password&" + app
                + "&username=" + nick + "&password=" + pass));
        u.access = login.getString("access_token");
        u.refresh = login.getString("refresh_token");
        return u;
    }

    // ---- the screens ----------------------------------------------------------------------------

    /** Waits until the tasks posted to the event thread so far have run. */
    public static void sync() {
        onEdt(new Runnable() {
            public void run() {
            }
        });
    }

    public static void show(final Screen s) {
        onEdt(new Runnable() {
            public void run() {
                s.show();
            }
        });
    }

    public static void type(final TextItem field, final String text) {
        onEdt(new Runnable() {
            public void run() {
                field.setText(text);
            }
        });
    }

    /** Focuses the component and presses FIRE, as on a keypad phone (it may lie below the fold). */
    public static void fire(final Screen s, final Component c) {
        assertNotNull("nothing to press on " + s, c);
        final int fire = Dispatcher.getInstance().getDisplay().canvas.getKeyCode(Canvas.FIRE);
        onEdt(new Runnable() {
            public void run() {
                s.setFocused(c);
                s.keyPressed(fire);
                s.keyReleased(fire);
            }
        });
    }

    /** Presses and releases the pointer on the middle of the component, as on a touch screen. */
    public static void touch(final Screen s, final Component c) {
        onEdt(new Runnable() {
            public void run() {
                int x = c.getAbsoluteX() + c.getWidth() / 2;
                int y = c.getAbsoluteY() + c.getHeight() / 2;
                s.pointerPressed(x, y);
                s.pointerReleased(x, y);
            }
        });
    }

    /** Chooses the screen's menu command with the label. */
    public static void menu(final Screen s, String label) {
        Vector commands = s.getCommands();
        for (int i = 0; i < commands.size(); i++) {
            final MenuItem c = (MenuItem) commands.elementAt(i);
            if (label.equals(c.getLabel())) {
                onEdt(new Runnable() {
                    public void run() {
                        s.dispatchCommand(c, new ActionEvent(c));
                    }
                });
                return;
            }
        }
        throw new AssertionError("no command " + label);
    }

    /** The first component of the type under c (with that label text, unless null). */
    public static Component find(Container c, Class type, String text) {
        for (int i = 0; i < c.getComponentCount(); i++) {
            Component cmp = c.getComponentAt(i);
            if (type.isInstance(cmp) && (text == null || cmp instanceof Label && text.equals(((Label) cmp).getText()))) {
                return cmp;
            }
            if (cmp instanceof Container && (cmp = find((Container) cmp, type, text)) != null) {
                return cmp;
            }
        }
        return null;
    }

    /** Adds every component of the type under c to into, in order; returns into. */
    public static Vector findAll(Container c, Class type, Vector into) {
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

    /** Waits (at most ms) until an lcdui alert is shown, closes it and returns its text once the device no longer shows it. */
    public static String alert(long ms) throws Exception {
        long end = System.currentTimeMillis() + ms;
        while (System.currentTimeMillis() < end) {
            Object d = Display.getDisplay(Main.getInstance()).getCurrent();
            if (d instanceof Alert) {
                String text = ((Alert) d).getString();
                command("Close");
                gone((Alert) d);
                idle(200, 2000);
                return text;
            }
            Thread.sleep(50);
        }
        throw new AssertionError("no alert; current " + current());
    }

    /**
     * Waits until the device no longer shows the alert answered: it shows the next screen a moment
     * after the answer, and until then a soft key pressed would be the alert's own.
     */
    private static void gone(Alert alert) throws InterruptedException {
        long end = System.currentTimeMillis() + 5000;
        while (display().getCurrent() == alert) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("the alert stays after its answer: " + alert.getString());
            }
            Thread.sleep(20);
        }
    }

    /** Waits for an lcdui Alert, chooses its command with the label and returns the alert's text once the device no longer shows it. */
    public static String answerAlert(String label) throws Exception {
        long end = System.currentTimeMillis() + 20000;
        while (System.currentTimeMillis() < end) {
            Displayable d = Display.getDisplay(Main.getInstance()).getCurrent();
            if (d instanceof Alert) {
                sync();
                Method cmds = Displayable.class.getDeclaredMethod("getCommands", new Class[0]);
                Method listener = Displayable.class.getDeclaredMethod("getCommandListener", new Class[0]);
                cmds.setAccessible(true);
                listener.setAccessible(true);
                Vector v = (Vector) cmds.invoke(d, new Object[0]);
                for (int i = 0; i < v.size(); i++) {
                    Command c = (Command) v.elementAt(i);
                    if (c.getLabel().equals(label)) {
                        CommandListener l = (CommandListener) listener.invoke(d, new Object[0]);
                        if (l != null) {
                            l.commandAction(c, d);
                        }
                        gone((Alert) d);
                        return ((Alert) d).getString();
                    }
                }
                throw new AssertionError("no " + label + " on alert " + ((Alert) d).getString());
            }
            Thread.sleep(50);
        }
        throw new AssertionError("no alert; current: " + current());
    }
}
