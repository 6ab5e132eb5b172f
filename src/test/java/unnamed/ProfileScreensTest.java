package unnamed;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.OutputStream;
import java.lang.reflect.Field;
import java.net.HttpURLConnection;
import java.net.URL;
import java.time.LocalDate;
import java.time.Period;
import java.util.Vector;

import javax.imageio.ImageIO;
import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.game.GameCanvas;

import org.junit.BeforeClass;
import org.junit.Test;

import com.norritro.eskimi.Main;

import unnamed.Emulator.User;

/**
 * The profile and photo screens (issue 22) on MicroEmulator against the API stand-in: a person's
 * profile and photo chosen from the person's menu, the country and city picked on the forms, and
 * answers that take two lines. Users are made through the stand-in; each test signs in as one.
 */
public class ProfileScreensTest {


    @BeforeClass
    public static void start() throws Exception {
        Emulator.startStandIn();
        Emulator.start();
        Emulator.waitFor(MessageScreen.class, 20000);
        Emulator.idle(1500, 15000);
    }

    private static User user(String name, String gender) throws Exception {
        return PeopleJobsTest.user(name, gender, "1990-1-1");
    }

    /** Lets the user's last visit be now, so the people lists show the user first. */
    private static void visit(User u) throws Exception {
        PeopleJobsTest.get("http://api.social.example/v1/profile/stats?access_token=" + u.access);
    }

    /** Waits until the screen's loading spinner is gone and the queued rows are added. */
    private static void settle(Screen s) throws Exception {
        for (int i = 0; i < 200 && Emulator.findAll(s, LoadingSpinner.class, new Vector()).size() > 0; i++) {
            Thread.sleep(50);
        }
        Emulator.idle(300, 5000);
        Emulator.sync();
    }

    /** Selects the list's entry and presses FIRE on it, as on a keypad phone. */
    private static void choose(final ListView list, final int index) {
        final int fire = Dispatcher.getInstance().getDisplay().canvas.getKeyCode(Canvas.FIRE);
        Emulator.onEdt(new Runnable() {
            public void run() {
                list.setSelectedIndex(index);
                list.keyPressed(fire);
                list.keyReleased(fire);
            }
        });
    }

    /** On Meet people (the list), selects the person's row, then the option of the person menu it opens. */
    private static void fromMenu(User person, String option) throws Exception {
        PeopleScreen people = new PeopleScreen(Main.getInstance());
        Emulator.show(people);
        settle(people);
        Vector rows = Emulator.findAll(PeopleScreen.getResultsPanel(people), PersonListItem.class, new Vector());
        for (int i = 0; i < rows.size(); i++) {
            if (Emulator.find((Container) rows.elementAt(i), Label.class, person.nick) != null) {
                ThumbnailImage thumb = (ThumbnailImage) Emulator.find((Container) rows.elementAt(i), ThumbnailImage.class, null);
                // the list shows the person's thumbnail once it is loaded
                for (int n = 0; n < 100 && ThumbnailImage.getImageLoader(thumb).get(ThumbnailImage.getUrl(thumb)) == null; n++) {
                    Thread.sleep(50);
                }
                Emulator.fire(people, (Component) rows.elementAt(i));
            }
        }
        SelectionScreen menu = (SelectionScreen) Emulator.waitFor(SelectionScreen.class, 5000);
        ListView list = SelectionScreen.getList(menu);
        for (int i = 0; i < list.getItemCount(); i++) {
            if (((RosterEntry) list.getModel().getItem(i)).getJid().equals(option)) {
                choose(list, i);
            }
        }
    }

    /** Presses the d-pad key ten times on the screen. */
    private static void dpad(Screen s, int key) {
        int code = Dispatcher.getInstance().getDisplay().canvas.getKeyCode(key);
        for (int i = 0; i < 10; i++) {
            WidgetsTest.press(s, code);
        }
    }

    /** Whether a text item with the text is laid out on the screen (given a place and a size). */
    private static boolean shown(Screen s, String text) {
        Vector items = Emulator.findAll(s, TextItem.class, new Vector());
        for (int i = 0; i < items.size(); i++) {
            TextItem t = (TextItem) items.elementAt(i);
            if (text.equals(t.getText()) && t.getWidth() > 0 && t.getHeight() > 0) {
                return true;
            }
        }
        return false;
    }

    /** View profile (issue 24, item 5): the profile opened from a person's menu shows its rows on its first show. */
    @Test
    public void viewProfileShowsThePersonsRowsOnFirstShow() throws Exception {
        User ada = user("ada", "female");
        visit(ada);
        PeopleJobsTest.signIn(user("ben", "male"));
        fromMenu(ada, "View profile");
        final UserProfileScreen profile = (UserProfileScreen) Emulator.waitFor(UserProfileScreen.class, 5000);
        Emulator.sync();
        assertTrue("nick", shown(profile, ada.nick));
        assertTrue("age", shown(profile, String.valueOf(Period.between(LocalDate.of(1990, 1, 1), LocalDate.now()).getYears())));
        assertTrue("gender", shown(profile, "female"));
        assertTrue("country", shown(profile, "Latvia"));

        // Its rows pass the screen's height: it opens at its top; a drag that starts on a value scrolls its last
        // row into view (and opens no editor), and so does d-pad Down after Up has brought the top back.
        final Container content = profile.getContentPane();
        final Component looking = Emulator.find(profile, Label.class, "looking for: ").getParent();
        final TextItem age = (TextItem) Emulator.find(profile, Label.class, "age: ").getParent().getComponentAt(1);
        assertEquals(0, content.getScrollY());
        assertTrue("the last row passes the screen's bottom", looking.getAbsoluteY() + looking.getHeight() > content.getAbsoluteY() + content.getHeight());
        Emulator.onEdt(new Runnable() {
            public void run() {
                int x = age.getAbsoluteX() + 5;
                int y = age.getAbsoluteY() + 5;
                profile.pointerPressed(x, y);
                profile.pointerDragged(x, y - 20);
                profile.pointerDragged(x, y - 60);
                profile.pointerReleased(x, y - 60);
            }
        });
        assertTrue("dragged to the last row", looking.getAbsoluteY() + looking.getHeight() <= content.getAbsoluteY() + content.getHeight());
        assertTrue("no editor after a drag", !age.isEditing());
        dpad(profile, Canvas.UP);
        assertEquals(0, content.getScrollY());
        dpad(profile, Canvas.DOWN);
        assertTrue("the last row in view", looking.getAbsoluteY() + looking.getHeight() <= content.getAbsoluteY() + content.getHeight());
    }

    /** View photo (issue 24, item 5): after the list has shown the person's thumbnail, the photo screen shows the large picture. */
    @Test
    public void viewPhotoShowsTheLargePictureAfterTheThumbnail() throws Exception {
        User cleo = user("cleo", "female");
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        ImageIO.write(new BufferedImage(200, 300, BufferedImage.TYPE_INT_RGB), "png", png);
        HttpURLConnection c = (HttpURLConnection) new URL("http://api.social.example/v1/profile/photos").openConnection();
        c.setDoOutput(true);
        c.setRequestProperty("Content-Type", "multipart/form-data; boundary=xx22");
        OutputStream out = c.getOutputStream();
        out.write(("--xx22\r\nContent-Disposition: form-data; name=\"access_token\"\r\n\r\n" + cleo.access + "\r\n--xx22\r\n"
                + "Content-Disposition: form-data; name=\"picture\"; filename=\"big.png\"\r\nContent-Type: image/png\r\n\r\n")
                .getBytes("UTF-8"));
        out.write(png.toByteArray());
        out.write("\r\n--xx22--\r\n".getBytes("UTF-8"));
        out.close();
        assertEquals(200, c.getResponseCode());
        visit(cleo);
        PeopleJobsTest.signIn(user("dag", "male"));
        fromMenu(cleo, "View photo");
        LargePhotoForm photo = (LargePhotoForm) Emulator.waitFor(LargePhotoForm.class, 5000);
        ThumbnailItem picture = (ThumbnailItem) Emulator.find(photo, ThumbnailItem.class, null);
        Image2 shown = null;
        for (int n = 0; n < 100 && (shown == null || shown.getWidth() < 200); n++) {
            Thread.sleep(50);
            shown = ThumbnailItem.getImageLoader(picture).get(ThumbnailItem.getUrl(picture));
        }
        assertNotNull(shown);
        assertEquals("the large picture's width", 200, shown.getWidth());
    }

    /** The display's pixels of the component, as the program last painted them. */
    private static int[] pixels(Component cmp) throws Exception {
        Field buffer = GameCanvas.class.getDeclaredField("offscreenBuffer");
        buffer.setAccessible(true);
        Image display = (Image) buffer.get(Dispatcher.getInstance().getDisplay().canvas);
        int[] rgb = new int[cmp.getWidth() * cmp.getHeight()];
        display.getRGB(rgb, 0, cmp.getWidth(), cmp.getAbsoluteX(), cmp.getAbsoluteY(), cmp.getWidth(), cmp.getHeight());
        return rgb;
    }

    /** The button is drawn with what it holds: a fresh paint of the screen changes none of its pixels. */
    private static void assertDrawn(Button b) throws Exception {
        Emulator.idle(300, 3000);
        Emulator.sync();
        Emulator.sync();
        int[] before = pixels(b);
        Dispatcher.getInstance().repaint(b);
        Emulator.sync();
        Emulator.sync();
        assertArrayEquals(b.getText() + " is drawn", pixels(b), before);
    }

    /** Waits for the list screen of the type to show its list, then chooses the entry with the name. */
    private static void pick(Class type, String name) throws Exception {
        Screen s = Emulator.waitFor(type, 5000);
        settle(s);
        ListView list = (ListView) Emulator.find(s, ListView.class, null);
        for (int i = 0; i < list.getItemCount(); i++) {
            Object item = list.getModel().getItem(i);
            if (name.equals(item instanceof NamedCode ? ((NamedCode) item).getName() : ((ContactInfo) item).getSubtitle())) {
                choose(list, i);
                return;
            }
        }
        throw new AssertionError("no " + name);
    }

    /**
     * Edit profile and the people filter: the form names the member's country; a country or city
     * picked from its list is drawn at once; the saved country is named when the form opens again.
     */
    @Test
    public void pickedCountryAndCityAreDrawnAtOnceAndEditProfileNamesTheCountry() throws Exception {
        PeopleJobsTest.signIn(user("eli", "male"));
        ProfileSettingsScreen settings = new ProfileSettingsScreen(Main.getInstance());
        Emulator.show(settings);
        choose(ProfileSettingsScreen.getPhotoList(settings), 0);
        EditProfileScreen edit = (EditProfileScreen) Emulator.waitFor(EditProfileScreen.class, 5000);
        settle(edit);
        assertEquals("Latvia", EditProfileScreen.getCountryButton(edit).getText());
        Emulator.fire(edit, EditProfileScreen.getCountryButton(edit));
        pick(CountrySelectScreen.class, "Albania");
        Emulator.waitFor(EditProfileScreen.class, 5000);
        assertDrawn(EditProfileScreen.getCountryButton(edit));
        Emulator.fire(edit, EditProfileScreen.getCityButton(edit));
        pick(CitySelectForm.class, "Tirane");
        Emulator.waitFor(EditProfileScreen.class, 5000);
        assertDrawn(EditProfileScreen.getCityButton(edit));
        Emulator.fire(edit, edit.saveButton);
        assertEquals("Profile saved successfully.", Emulator.alert(8000));
        Emulator.waitFor(ProfileSettingsScreen.class, 5000);
        choose(ProfileSettingsScreen.getPhotoList(settings), 0);
        EditProfileScreen again = (EditProfileScreen) Emulator.waitFor(EditProfileScreen.class, 5000);
        settle(again);
        assertEquals("Albania", EditProfileScreen.getCountryButton(again).getText());

        PeopleScreen people = new PeopleScreen(Main.getInstance());
        Emulator.show(people);
        settle(people);
        Emulator.menu(Emulator.current(), "Change filter");
        ChangeFilterScreen filter = (ChangeFilterScreen) Emulator.waitFor(ChangeFilterScreen.class, 5000);
        settle(filter);
        Emulator.fire(filter, ChangeFilterScreen.getCountryButton(filter));
        pick(CountrySelectScreen.class, "Albania");
        Emulator.waitFor(ChangeFilterScreen.class, 5000);
        assertDrawn(ChangeFilterScreen.getCountryButton(filter));
    }

    /** The box that holds the words of the row's text, checked to hold its last word too. */
    private static void assertLastWordInside(Container panel, Class rowType, String lastWord) throws Exception {
        Vector rows = new Vector();
        for (int n = 0; n < 200 && rows.isEmpty(); n++) {
            Thread.sleep(50);
            rows = Emulator.findAll(panel, rowType, new Vector());
        }
        Emulator.idle(300, 3000);
        Emulator.sync();
        Label last = (Label) Emulator.find((Container) rows.elementAt(0), Label.class, lastWord);
        assertNotNull(lastWord, last);
        assertTrue(lastWord + " lies below its box", last.getY() + last.getHeight() <= last.getParent().getHeight());
    }

    /** Questions and answers: an answer that takes two lines keeps its last word in "Q by me" and in "My answers". */
    @Test
    public void twoLineAnswerKeepsItsLastWord() throws Exception {
        User ivy = user("ivy", "female");
        User jon = user("jon", "male");
        Emulator.post("http://api.messenger.example/v1/entertainment/ask", "access_token=" + ivy.access + "&recipient_id=" + jon.id
                + "&question=Where+do+you+live");
        String asked = PeopleJobsTest.get("http://api.social.example/v1/entertainment/ask/received?access_token=" + jon.access + "&page=1");
        String id = new JsonObject(asked).getArray("list").getObject(0).getString("id");
        Emulator.post("http://api.social.example/v1/entertainment/ask/answer", "access_token=" + jon.access + "&question_id=" + id
                + "&answer=we+live+in+a+small+town+by+the+lake");

        PeopleJobsTest.signIn(ivy);
        AskScreen hub = new AskScreen(Main.getInstance());
        Emulator.show(hub);
        Emulator.fire(hub, AskScreen.getQuestionsByMeItem(hub));
        assertLastWordInside(AskScreen.getLoadingPanel(hub), QuestionByMeItem.class, "lake");

        PeopleJobsTest.signIn(jon);
        AskScreen other = new AskScreen(Main.getInstance());
        Emulator.show(other);
        Emulator.menu(other, "My answers");
        ProfileAnswersScreen mine = (ProfileAnswersScreen) Emulator.waitFor(ProfileAnswersScreen.class, 5000);
        assertLastWordInside(ProfileAnswersScreen.getAnswersContainer(mine), AnswerItem.class, "lake");
    }
}
