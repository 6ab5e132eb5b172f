package unnamed;

import java.io.File;
import java.io.FileWriter;
import java.util.Vector;

import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.Displayable;

import org.microemu.DisplayAccess;
import org.microemu.MIDletBridge;
import org.microemu.app.Headless;
import org.microemu.device.ui.CommandUI;

import com.norritro.eskimi.Main;

/**
 * Test helper: runs the program on MicroEmulator inside the test JVM, without a window, the way
 * the README's start does (org.microemu.app.Headless, RMS in memory). The MIDlet's classes are
 * loaded by the system class loader, so a test sees the same Dispatcher, screens and stores as
 * the running program. The app properties come from a JAD written here with the values of
 * app/pom.xml (Main parses MIDlet-Version).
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
 * device delivers them.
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
        File jad = File.createTempFile("app", ".jad");
        jad.deleteOnExit();
        FileWriter w = new FileWriter(jad);
        w.write("MIDlet-1: Social,,com.norritro.eskimi.Main\nMIDlet-Name: Social\nMIDlet-Version: 1.0\n"
                + "MIDlet-Vendor: Norritro\nMicroEdition-Profile: MIDP-2.0\nMicroEdition-Configuration: CLDC-1.1\n");
        w.close();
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
        Headless.main(new String[] {"--rms", "memory", "--appclassloader", "system",
                "com.norritro.eskimi.Main", "--propertiesjad", jad.getAbsolutePath()});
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
    public static void command(String label) {
        DisplayAccess d = display();
        Displayable shown = d.getCurrent();
        Vector commands = d.getCurrentUI().getCommandsUI();
        for (int i = 0; i < commands.size(); i++) {
            Command c = ((CommandUI) commands.elementAt(i)).getCommand();
            if (c.getLabel().equals(label)) {
                d.commandAction(c, shown);
                return;
            }
        }
        throw new AssertionError("no soft key " + label + " on " + shown);
    }

    /** Stops the servers that the README's start.sh started ($RUN_DIR as for start.sh), so the next test class finds their ports free. */
    public static void stopServers() throws Exception {
        File root = new File("stop.sh").exists() ? new File(".") : new File("..");
        new ProcessBuilder(new String[] {"bash", "stop.sh"}).directory(root).inheritIO().start().waitFor();
    }
}
