package unnamed;

import static org.junit.Assert.*;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.Vector;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.imageio.ImageIO;
import javax.microedition.lcdui.Alert;

import org.junit.BeforeClass;
import org.junit.Test;

import com.norritro.eskimi.Main;
import com.norritro.eskimi.SessionStore;

/**
 * Photos on MicroEmulator against the API stand-in: a photo taken through CameraScreen (the
 * stand-in camera's snapshot is a file) and an image picked through FileBrowserScreen (the
 * emulator's JSR-75 file system, under a temporary home folder) are previewed and arrive at the
 * stand-in with the same bytes, as the profile photo and as a photo sent to another member.
 */
public class PhotoTest {
    static final String API = "http://api.social.example";
    static String recipientToken;
    static UserProfile recipient;
    static File folder;

    /** The phone's files: the emulator's file system (one root, "photos") under a home folder of this test. */
    @BeforeClass
    public static void startProgram() throws Exception {
        File home = Files.createTempDirectory("home").toFile();
        System.setProperty("user.home", home.getPath());
        folder = new File(home, ".microemulator/filesystem");
        new File(folder, "photos").mkdirs();
        Emulator.startStandIn();
        Emulator.start();
        Emulator.idle(1500, 30000);
        long n = System.currentTimeMillis() % 1000000;
        String sender = "photos" + n;
        String senderToken = register(sender);
        recipientToken = register("photos" + n + "b");
        String me = get("/v1/profile/edit?access_token=" + recipientToken);
        recipient = UserProfile.parseProfile(new JsonObject(me));
        SessionStore.getInstance().setSessionDetails(sender, "secret1", senderToken, sender);
    }

    @Test
    public void profilePhotoFromTheCameraAndFromAFile() throws Exception {
        final ProfileSettingsScreen profile = new ProfileSettingsScreen(Main.getInstance());
        show(profile);
        Runnable choose = new Runnable() {
            public void run() {
                ProfileSettingsScreen.handleOption(profile, 1);
            }
        };
        byte[] shot = image("jpg", 0x3366cc);
        Emulator.onEdt(choose);
        takePhoto(shot);
        tap("Upload Photo");
        assertEquals("Photo uploaded successfully.", Emulator.answerAlert("Close"));
        assertTrue(stored(ownProfile(), shot));

        Files.write(new File(folder, "photos/bad.jpg").toPath(), "not an image".getBytes());
        Emulator.onEdt(choose);
        pickFile("bad.jpg");
        assertEquals("Please select a valid photo.", Emulator.answerAlert("Close"));
        byte[] file = image("png", 0x33cc66);
        Files.write(new File(folder, "photos/profile.png").toPath(), file);
        Emulator.onEdt(choose);
        pickFile("profile.png");
        Emulator.waitFor(PhotoForm.class, 10000);
        tap("Upload Photo");
        assertEquals("Photo uploaded successfully.", Emulator.answerAlert("Close"));
        assertTrue(stored(ownProfile(), file));
    }

    /** "Send photo" from a person's menu in the people list: the photo taken arrives in their conversation. */
    @Test
    public void photoToAPersonChosenFromTheirMenu() throws Exception {
        get("/v1/profile/stats?access_token=" + recipientToken);
        PeopleScreen people = PeopleJobsTest.shownPeople(recipient.getNick());
        PeopleJobsTest.pickFromMenu(people, recipient.getNick(), "Send photo");
        byte[] shot = image("jpg", 0xcc6633);
        takePhoto(shot);
        tap("Send");
        assertEquals("Photo sent.", Emulator.answerAlert("Close"));
        assertTrue(stored(received(), shot));
    }

    /**
     * A camera that could not be opened (the viewfinder's start failed, so no player was made)
     * gives no photo on capture, and leaving the camera screen closes nothing.
     */
    @Test
    public void cameraThatDidNotOpen() throws Exception {
        ProfileSettingsScreen profile = new ProfileSettingsScreen(Main.getInstance());
        CameraViewfinder preview = CameraScreen.getPreview(new CameraScreen(profile, profile));
        assertNull(preview.captureSnapshot());
        preview.onHide();
    }

    // ---- helpers

    /** Chooses Camera on the photo alert and takes the photo, whose preview then shows. */
    static void takePhoto(byte[] jpeg) throws Exception {
        File f = new File(folder, "shot.jpg");
        Files.write(f.toPath(), jpeg);
        System.setProperty("stubs.camera.image", f.getPath());
        Emulator.answerAlert("Camera");
        Emulator.waitFor(CameraScreen.class, 10000);
        tap("Capture");
        Emulator.waitFor(PhotoForm.class, 10000);
    }

    /** Chooses Phone on the photo alert and the file in the folder "photos". */
    static void pickFile(String name) throws Exception {
        while (!(Emulator.display().getCurrent() instanceof Alert)) {
            Thread.sleep(50);
        }
        // the soft key comes on the host's UI thread while the EDT may wait for it (to paint)
        final Object[] held = new Object[1];
        Dispatcher.getInstance().callSerially(new Runnable() {
            public void run() {
                synchronized (held) {
                    try {
                        if (held[0] == null) held.wait(5000);
                    } catch (InterruptedException e) {
                    }
                }
            }
        });
        long t = System.currentTimeMillis();
        Emulator.command("Phone");
        synchronized (held) {
            held[0] = held;
            held.notifyAll();
        }
        assertTrue("the command waited for the EDT", System.currentTimeMillis() - t < 4000);
        Emulator.waitFor(FileBrowserScreen.class, 10000);
        pick("photos/");
        pick(name);
    }

    static String ownProfile() throws Exception {
        return get("/v1/profile/edit?access_token=" + SessionStore.getInstance().getToken());
    }

    /** The recipient's conversation with the sender. */
    static String received() throws Exception {
        Matcher m = Pattern.compile("\"id\":\"(\\d+)\"").matcher(ownProfile());
        assertTrue(m.find());
        return get("/v1/messages/conversation?access_token=" + recipientToken + "&profile_id=" + m.group(1));
    }

    static byte[] image(String type, int rgb) throws Exception {
        BufferedImage img = new BufferedImage(64, 48, BufferedImage.TYPE_INT_RGB);
        for (int y = 0; y < 48; y++) {
            for (int x = 0; x < 64; x++) {
                img.setRGB(x, y, x < 32 ? rgb : ~rgb & 0xffffff);
            }
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(img, type, out);
        return out.toByteArray();
    }

    static void show(final Screen s) throws Exception {
        Emulator.show(s);
        Emulator.waitFor(s.getClass(), 10000);
    }

    /** Taps the button with the text on the current screen, as a pointer press and release. */
    static void tap(String text) throws Exception {
        Screen s = Emulator.current();
        Component b = Emulator.find(s, Button.class, text);
        assertNotNull("button " + text + " on " + s, b);
        Emulator.touch(s, b);
    }

    /** Chooses the entry of the file browser's list, once it is laid out. */
    static void pick(String name) throws Exception {
        // an alert's command shows the browser again from the host's thread, which posts its listing
        while (Emulator.display().getCurrent() instanceof Alert) {
            Thread.sleep(50);
        }
        Thread.sleep(200);
        Emulator.sync(); // a listing posted by a show() off the EDT is done
        long end = System.currentTimeMillis() + 10000;
        while (System.currentTimeMillis() < end) {
            Screen s = Emulator.current();
            Vector items = Emulator.findAll(s, FileItem.class, new Vector());
            for (int i = 0; i < items.size(); i++) {
                FileItem item = (FileItem) items.elementAt(i);
                if (item.getHeight() > 0 && Emulator.find(item, TextItem.class, null) != null
                        && name.equals(((TextItem) Emulator.find(item, TextItem.class, null)).getText())) {
                    Emulator.touch(s, item);
                    return;
                }
            }
            Thread.sleep(50);
        }
        Vector all = Emulator.findAll(Emulator.current(), TextItem.class, new Vector());
        String seen = "";
        for (int i = 0; i < all.size(); i++) {
            seen += " [" + ((TextItem) all.elementAt(i)).getText() + "]";
        }
        fail("no entry " + name + " on " + Emulator.current() + ":" + seen);
    }

    /** A new member of the stand-in; returns its access token. */
    static String register(String nick) throws Exception {
        String client = token("grant_type=client_credentials");
        post("/v1/site/register", "access_token=" + client + "&nick=" + nick + "&password=secret1&gender=male"
                + "&birthday=1990-03-05&country_code=LT");
        return token("grant_type=password&username=" + nick + "&password=secret1");
    }

    static String token(String grant) throws Exception {
        String json = post("/oauth2/token", grant + "&client_id=YOUR_CLIENT_ID&client_secret=YOUR_CLIENT_SECRET");
        Matcher m = Pattern.compile("\"access_token\":\"([^\"]+)\"").matcher(json);
        assertTrue(json, m.find());
        return m.group(1);
    }

    static String post(String path, String form) throws Exception {
        HttpURLConnection c = (HttpURLConnection) new URL(API + path).openConnection();
        c.setDoOutput(true);
        c.setRequestMethod("POST");
        OutputStream out = c.getOutputStream();
        out.write(form.getBytes("UTF-8"));
        out.close();
        return new String(read(c.getInputStream()), "UTF-8");
    }

    static String get(String path) throws Exception {
        return new String(read(new URL(API + path).openStream()), "UTF-8");
    }

    /** Whether one of the stand-in's photos named in the JSON has the bytes. */
    static boolean stored(String json, byte[] bytes) throws Exception {
        Matcher m = Pattern.compile("http://api\\.social\\.example/photos/[A-Za-z0-9_-]+\\.(jpg|png)").matcher(json);
        while (m.find()) {
            if (Arrays.equals(bytes, read(new URL(m.group()).openStream()))) {
                return true;
            }
        }
        return false;
    }

    static byte[] read(InputStream in) throws Exception {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[4096];
        int n;
        while ((n = in.read(buf)) > 0) {
            out.write(buf, 0, n);
        }
        in.close();
        return out.toByteArray();
    }
}
