package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileWriter;
import java.io.InputStream;
import java.lang.reflect.Field;
import java.net.URL;
import java.net.URLEncoder;
import java.util.Vector;

import javax.microedition.lcdui.Canvas;

import org.junit.BeforeClass;
import org.junit.Test;

import com.norritro.eskimi.AppConstants;
import com.norritro.eskimi.Main;
import com.norritro.eskimi.SessionStore;

import unnamed.Emulator.User;

/**
 * The people, friends and profile jobs on MicroEmulator against the API stand-in: each test signs
 * in as a user (the tokens the login stores), drives the screens and reads what they show. Users
 * are made through the stand-in's register and login endpoints. When nothing listens on port 80
 * yet, the stand-in is started in this JVM.
 */
public class PeopleJobsTest {

    private static final String RUN = String.valueOf(System.currentTimeMillis() % 1000000);
    private static final String PASS = "secret1";

    @BeforeClass
    public static void start() throws Exception {
        Emulator.startStandIn();
        Emulator.start();
        // The start-up screens come first.
        Emulator.waitFor(MessageScreen.class, 20000);
        Emulator.idle(1500, 15000);
    }

    // ---- the stand-in and its users ----------------------------------------------------------

    static String get(String url) throws Exception {
        InputStream in = new URL(url).openStream();
        ByteArrayOutputStream b = new ByteArrayOutputStream();
        for (int n; (n = in.read()) >= 0;) {
            b.write(n);
        }
        return b.toString("UTF-8");
    }

    static User user(String name, String gender, String birthday) throws Exception {
        return Emulator.register(name + RUN, PASS, gender, birthday);
    }

    /** What a login leaves behind: the user's tokens in the session store. */
    static void signIn(User u) {
        SessionStore.getInstance().setTokens(u.access, u.refresh);
    }

    // ---- driving the screens -----------------------------------------------------------------

    /** The profile a list row stands for (rows keep it in a private field). */
    static UserProfile profileOf(Object row) throws Exception {
        Field[] fields = row.getClass().getDeclaredFields();
        for (int i = 0; i < fields.length; i++) {
            if (fields[i].getType() == UserProfile.class) {
                fields[i].setAccessible(true);
                return (UserProfile) fields[i].get(row);
            }
        }
        throw new AssertionError("no profile in " + row);
    }

    /** Nicks of the rows of type in the container, once the screen has settled. */
    static Vector nicks(Container c, Class rowType) throws Exception {
        Vector rows = Emulator.findAll(c, rowType, new Vector());
        Vector nicks = new Vector();
        for (int i = 0; i < rows.size(); i++) {
            nicks.addElement(profileOf(rows.elementAt(i)).getNick());
        }
        return nicks;
    }

    /** Waits until the screen's loading spinner is gone (its request answered) and the queued rows are added. */
    static void settle(Screen s) throws Exception {
        for (int i = 0; i < 200 && Emulator.findAll(s, LoadingSpinner.class, new Vector()).size() > 0; i++) {
            Thread.sleep(50);
        }
        Emulator.idle(300, 5000);
        Emulator.sync();
    }

    static UserProfile profile(Vector rows, String nick) throws Exception {
        for (int i = 0; i < rows.size(); i++) {
            UserProfile p = profileOf(rows.elementAt(i));
            if (p.getNick().equals(nick)) {
                return p;
            }
        }
        throw new AssertionError("no row " + nick);
    }

    // ---- jobs ----------------------------------------------------------------------------------

    /** Friends (issue 16): "Add as a friend" on a nick search's result sends the request once. */
    @Test
    public void friendRequestFromTheNickSearchIsSentOnce() throws Exception {
        final User ann = user("ann", "female", "1990-1-1");
        final User bob = user("bob", "male", "1991-2-2");
        signIn(ann);
        final FindFriendScreen found = searchNick(bob.nick);
        final UserProfile bobRow = profile(Emulator.findAll(found, FriendViewItem.class, new Vector()), bob.nick);
        Emulator.onEdt(new Runnable() {
            public void run() {
                FindFriendScreen.addFriend(found, bobRow);
            }
        });
        assertEquals("Friend request sent.", Emulator.alert(5000));
        final FindFriendScreen again = searchNick(bob.nick);
        final UserProfile bobAgain = profile(Emulator.findAll(again, FriendViewItem.class, new Vector()), bob.nick);
        Emulator.onEdt(new Runnable() {
            public void run() {
                FindFriendScreen.addFriend(again, bobAgain);
            }
        });
        assertEquals("Invitation was already sent.", Emulator.alert(5000));
    }

    /** Friends (issue 16): the list shows 20 friends a page, the rest behind "Show more". */
    @Test
    public void friendsListPages() throws Exception {
        User pia = user("pia", "female", "1990-1-1");
        Vector all = new Vector();
        for (int i = 0; i < 21; i++) {
            User f = user("pf" + i + "x", "male", "1990-1-1");
            Emulator.post("http://api.chatservice.example/v1/groups/friends/request?", "access_token=" + f.access + "&friend_id=" + pia.id);
            Emulator.post("http://api.social.example/v1/groups/friends/confirm?", "access_token=" + pia.access + "&friend_id=" + f.id);
            all.addElement(f.nick);
        }
        signIn(pia);
        final FriendsScreen screen = new FriendsScreen(null, Main.getInstance());
        Emulator.onEdt(new Runnable() {
            public void run() {
                screen.refresh();
            }
        });
        settle(screen);
        Vector first = nicks(FriendsScreen.getListPanel(screen), FriendViewItem.class);
        assertEquals(20, first.size());
        assertTrue(Emulator.findAll(screen, Button.class, new Vector()).contains(screen.topShowMoreButton));
        Emulator.fire(screen, screen.topShowMoreButton);
        settle(screen);
        Vector second = nicks(FriendsScreen.getListPanel(screen), FriendViewItem.class);
        assertEquals(1, second.size());
        first.addElement(second.elementAt(0));
        for (int i = 0; i < all.size(); i++) {
            assertTrue(all.elementAt(i) + " not listed", first.contains(all.elementAt(i)));
        }
    }

    private static Vector list(String nick) {
        Vector v = new Vector();
        v.addElement(nick);
        return v;
    }

    /** "Find by nick" (home item 4): the results screen the search opens. */
    static FindFriendScreen searchNick(final String nick) throws Exception {
        startSearch(nick);
        FindFriendScreen results = (FindFriendScreen) Emulator.waitFor(FindFriendScreen.class, 8000);
        settle(results);
        return results;
    }

    static void startSearch(final String nick) throws Exception {
        final FindFriendForm form = new FindFriendForm(Main.getInstance());
        Emulator.show(form);
        Emulator.onEdt(new Runnable() {
            public void run() {
                FindFriendForm.getNickField(form).setText(nick);
                form.handle(FindFriendForm.getNickField(form));
            }
        });
        Emulator.fire(form, Emulator.find(form, Button.class, "Find From Frostline"));
    }

    /** Find friends (issue 15): a nick search lists the registered member with that nick only. */
    @Test
    public void nickSearchFindsTheMember() throws Exception {
        User dan = user("dan", "male", "1990-1-1");
        User eve = user("eve", "female", "1990-1-1");
        signIn(dan);
        Vector found = nicks(searchNick(eve.nick), FriendViewItem.class);
        assertEquals(list(eve.nick), found);
    }

    /** Find friends (issue 15): an own number shorter than 10 characters is refused and not stored. */
    @Test
    public void tooShortOwnNumberIsRefused() throws Exception {
        signIn(user("fay", "female", "1990-1-1"));
        SessionStore.getInstance().setStatus("");
        FindFriendForm form = new FindFriendForm(Main.getInstance());
        Emulator.show(form);
        Emulator.fire(form, Emulator.find(form, Button.class, "Find From Address Book"));
        final PhoneNumberPage page = (PhoneNumberPage) Emulator.waitFor(PhoneNumberPage.class, 5000);
        Emulator.onEdt(new Runnable() {
            public void run() {
                Vector fields = Emulator.findAll(page, TextItem.class, new Vector());
                for (int i = 0; i < fields.size(); i++) {
                    TextItem t = (TextItem) fields.elementAt(i);
                    if (t.isEditable()) {
                        t.setText("12345");
                    }
                }
            }
        });
        Emulator.fire(page, Emulator.find(page, Button.class, "Submit"));
        assertEquals("Not a valid number. Please enter your mobile number.", Emulator.alert(5000));
        assertEquals("", SessionStore.getInstance().getStatus());
    }

    /** Find friends (issue 15): the address-book search lists the member whose number is in the contacts file. */
    @Test
    public void addressBookSearchFindsContactsMember() throws Exception {
        User gus = user("gus", "male", "1990-1-1");
        User hal = user("hal", "male", "1990-1-1");
        String halNumber = "+3712000" + RUN;
        signIn(hal);
        Emulator.post("http://api.chatapp.example/v1/profile/edit/msisdn", "access_token=" + hal.access + "&msisdn="
                + URLEncoder.encode(halNumber, "UTF-8"));
        File contacts = File.createTempFile("contacts", ".txt");
        FileWriter w = new FileWriter(contacts);
        w.write("Hal;" + halNumber + "\nNobody;+37129999999\n");
        w.close();
        System.setProperty("stubs.contacts", contacts.getPath());

        signIn(gus);
        SessionStore.getInstance().setStatus("+37120000001");
        FindFriendForm form = new FindFriendForm(Main.getInstance());
        Emulator.show(form);
        Emulator.fire(form, Emulator.find(form, Button.class, "Find From Address Book"));
        FindFriendScreen results = (FindFriendScreen) Emulator.waitFor(FindFriendScreen.class, 8000);
        settle(results);
        Vector found = nicks(results, FriendViewItem.class);
        assertEquals(list(hal.nick), found);
    }

    /**
     * Meet people (issue 14): the list shows the members matching the saved filter, not the others;
     * a friend request from a person's menu is sent once, then the person counts as invited.
     */
    @Test
    public void peopleListFollowsSavedFilter() throws Exception {
        User jon = user("jon", "male", "1990-1-1");
        User kim = user("kim", "female", "1990-1-1");
        User lou = user("lou", "male", "1990-1-1");
        // Kim and Lou have just been online, so they head the list, which shows the last seen first.
        get("http://api.social.example/v1/profile/stats?access_token=" + kim.access);
        get("http://api.social.example/v1/profile/stats?access_token=" + lou.access);
        signIn(jon);
        final PeopleScreen people = new PeopleScreen(Main.getInstance());
        Emulator.show(people);
        settle(people);
        Emulator.menu(Emulator.current(), "Change filter");
        ChangeFilterScreen filter = (ChangeFilterScreen) Emulator.waitFor(ChangeFilterScreen.class, 5000);
        settle(filter);
        Emulator.fire(filter, Emulator.find(filter, RadioItem.class, "female"));
        Emulator.fire(filter, Emulator.find(filter, Button.class, "Save"));
        assertEquals("Filter saved successfully.", Emulator.alert(8000));
        // The list loads again with the saved filter.
        for (int i = 0; i < 160 && row(people, kim.nick) == null; i++) {
            Thread.sleep(50);
        }
        settle(people);
        Vector shown = nicks(PeopleScreen.getResultsPanel(people), PersonListItem.class);
        assertTrue(shown.toString(), shown.contains(kim.nick));
        assertFalse(shown.toString(), shown.contains(lou.nick));

        // Kim's menu: "Add as a friend" sends the request; in the list opened again, Kim counts as invited.
        pickFromMenu(people, kim.nick, "Add as a friend");
        assertEquals("Friend request sent.", Emulator.alert(8000));
        pickFromMenu(shownPeople(kim.nick), kim.nick, "Add as a friend");
        assertEquals("Invitation was already sent.", Emulator.alert(8000));
    }

    static UserProfile row(PeopleScreen people, String nick) throws Exception {
        Vector rows = Emulator.findAll(PeopleScreen.getResultsPanel(people), PersonListItem.class, new Vector());
        for (int i = 0; i < rows.size(); i++) {
            if (profileOf(rows.elementAt(i)).getNick().equals(nick)) {
                return profileOf(rows.elementAt(i));
            }
        }
        return null;
    }

    /** The people list ("Meet people"), once it shows the person. */
    static PeopleScreen shownPeople(String nick) throws Exception {
        PeopleScreen people = new PeopleScreen(Main.getInstance());
        Emulator.show(people);
        for (int i = 0; i < 160 && row(people, nick) == null; i++) {
            Thread.sleep(50);
        }
        settle(people);
        return people;
    }

    /** Selects the person's row of the people list, then the option of the person menu it opens. */
    static void pickFromMenu(PeopleScreen people, String nick, String option) throws Exception {
        Vector rows = Emulator.findAll(PeopleScreen.getResultsPanel(people), PersonListItem.class, new Vector());
        for (int i = 0; i < rows.size(); i++) {
            if (profileOf(rows.elementAt(i)).getNick().equals(nick)) {
                Emulator.fire(people, (Component) rows.elementAt(i));
                break;
            }
        }
        final SelectionScreen menu = (SelectionScreen) Emulator.waitFor(SelectionScreen.class, 5000);
        int index = -1;
        for (int i = 0; i < AppConstants.profileOptions.length; i++) {
            if (AppConstants.profileOptions[i].equals(option)) {
                index = i;
            }
        }
        final int chosen = index;
        final int fire = Dispatcher.getInstance().getDisplay().canvas.getKeyCode(Canvas.FIRE);
        Emulator.onEdt(new Runnable() {
            public void run() {
                ListView list = SelectionScreen.getList(menu);
                list.setSelectedIndex(chosen);
                list.keyPressed(fire);
                list.keyReleased(fire);
            }
        });
    }

    /** Meet people (issue 14): a question asked from a person's menu in the list reaches that person's questions. */
    @Test
    public void questionReachesThePerson() throws Exception {
        User sam = user("sam", "male", "1990-1-1");
        User tia = user("tia", "female", "1990-1-1");
        get("http://api.social.example/v1/profile/stats?access_token=" + tia.access);
        signIn(sam);
        PeopleScreen people = shownPeople(tia.nick);
        pickFromMenu(people, tia.nick, "Ask a question");
        final AskQuestionScreen ask = (AskQuestionScreen) Emulator.waitFor(AskQuestionScreen.class, 5000);
        final String question = "Do you ski " + RUN;
        Emulator.onEdt(new Runnable() {
            public void run() {
                ((TextItem) Emulator.find(ask, CallbackTextField.class, null)).setText(question);
            }
        });
        Emulator.fire(ask, Emulator.find(ask, Button.class, "Ask"));
        assertEquals("Question sent successfully.", Emulator.alert(8000));
        String received = get("http://api.social.example/v1/entertainment/ask/received?access_token=" + tia.access + "&page=1");
        assertTrue(received, received.indexOf(question) >= 0);
    }

    /** Edit profile (issue 17): what is saved comes back on the next load. */
    @Test
    public void editedProfileIsSavedAndReadBack() throws Exception {
        signIn(user("max", "male", "1990-1-1"));
        ProfileSettingsScreen settings = new ProfileSettingsScreen(Main.getInstance());
        EditProfileScreen edit = new EditProfileScreen(settings, settings);
        Emulator.show(edit);
        settle(edit);
        final Vector fields = Emulator.findAll(edit, TextField.class, new Vector());
        Emulator.onEdt(new Runnable() {
            public void run() {
                ((TextField) fields.elementAt(1)).setText("1985-5-6");
                ((TextField) fields.elementAt(2)).setText("friends");
            }
        });
        Emulator.fire(edit, Emulator.find(edit, Button.class, "Save"));
        assertEquals("Profile saved successfully.", Emulator.alert(8000));

        Emulator.waitFor(ProfileSettingsScreen.class, 5000);
        EditProfileScreen again = new EditProfileScreen(settings, settings);
        Emulator.show(again);
        settle(again);
        Vector loaded = Emulator.findAll(again, TextField.class, new Vector());
        assertEquals("1985-5-6", ((TextField) loaded.elementAt(1)).getText());
        assertEquals("friends", ((TextField) loaded.elementAt(2)).getText());
    }

    /** Report and block (issue 17) from a person's profile: the block hides the person from the reporter's searches. */
    @Test
    public void reportAndBlockFromProfile() throws Exception {
        User ned = user("ned", "male", "1990-1-1");
        User oli = user("oli", "female", "1990-1-1");
        signIn(ned);
        final UserProfileScreen profile = new UserProfileScreen(searchNick(oli.nick), oli.id, oli.nick, oli.nick, "30", "female", "-",
                "Latvia", "Riga", Main.getInstance());
        Emulator.show(profile);
        settle(profile);
        Emulator.menu(Emulator.current(), "Report abuse");
        final ReportAbuseScreen report = (ReportAbuseScreen) Emulator.waitFor(ReportAbuseScreen.class, 5000);
        Emulator.onEdt(new Runnable() {
            public void run() {
                ((TextItem) Emulator.find(report, CallbackTextField.class, null)).setText("spam");
            }
        });
        Emulator.fire(report, Emulator.find(report, Button.class, "Send"));
        assertEquals("Report sent successfully.", Emulator.alert(8000));
        Emulator.waitFor(UserProfileScreen.class, 5000);
        Emulator.menu(Emulator.current(), "Block User");
        assertEquals("User block request sent successfully.", Emulator.alert(8000));
        startSearch(oli.nick);
        assertEquals("No user found.Try Again.", Emulator.alert(8000));
    }

    /** City choice (issue 17): the city list keeps only the cities with the typed text. */
    @Test
    public void cityListIsFilteredByTypedText() throws Exception {
        signIn(user("pat", "female", "1990-1-1"));
        final CitySelectForm cities = new CitySelectForm(null, "US", Main.getInstance());
        Emulator.show(cities);
        settle(cities);
        final ListView list = CitySelectForm.getCityList(cities);
        int all = list.getItemCount();
        Emulator.onEdt(new Runnable() {
            public void run() {
                cities.cityFilter.setText("New");
            }
        });
        settle(cities);
        assertTrue(all + " / " + list.getItemCount(), list.getItemCount() > 0 && list.getItemCount() < all);
        for (int i = 0; i < list.getItemCount(); i++) {
            ContactInfo city = (ContactInfo) list.getModel().getItem(i);
            assertTrue(city.getSubtitle(), city.getSubtitle().toLowerCase().indexOf("new") >= 0);
        }
    }

    /** Presses the component as Emulator.fire does; a failure of the press is returned to the test, not left to stop the event thread's caller. */
    static void press(final Screen s, final Component c) {
        final Throwable[] failed = new Throwable[1];
        final int fire = Dispatcher.getInstance().getDisplay().canvas.getKeyCode(Canvas.FIRE);
        Emulator.onEdt(new Runnable() {
            public void run() {
                try {
                    s.setFocused(c);
                    s.keyPressed(fire);
                    s.keyReleased(fire);
                } catch (Throwable t) {
                    failed[0] = t;
                }
            }
        });
        assertEquals(null, failed[0]);
    }

    /** The stand-in's folder, whose store Emulator.expire writes. */
    static File run() {
        return new File(System.getProperty("javax.net.ssl.trustStore")).getParentFile().getParentFile();
    }

    /**
     * City choice: a list the server refuses ends the wait with the network error on the screen
     * that opened it; with an expired token the token is renewed and the list comes.
     */
    @Test
    public void cityListAfterARefusalAndAnExpiredToken() throws Exception {
        User ray = user("ray", "male", "1990-1-1");
        ProfileSettingsScreen settings = new ProfileSettingsScreen(Main.getInstance());
        SessionStore.getInstance().setTokens("unknown" + RUN, ray.refresh);
        CitySelectForm refused = new CitySelectForm(settings, "US", Main.getInstance());
        Emulator.show(refused);
        settle(refused);
        signIn(ray);
        assertEquals("Couldn't load data. Please check your internet connection and try again", Emulator.alert(8000));

        Emulator.expire(run(), ray.access);
        CitySelectForm cities = new CitySelectForm(settings, "US", Main.getInstance());
        Emulator.show(cities);
        for (int i = 0; i < 200 && CitySelectForm.getCityList(cities) == null; i++) {
            Thread.sleep(50);
        }
        settle(cities);
        assertTrue(CitySelectForm.getCityList(cities) != null && CitySelectForm.getCityList(cities).getItemCount() > 0);
    }

    /** Invite "From friends": with an expired token the token is renewed and the friends are listed once. */
    @Test
    public void friendsPickerAfterAnExpiredToken() throws Exception {
        User amy = user("amy", "female", "1990-1-1");
        User ben = user("ben", "male", "1990-1-1");
        Emulator.post("http://api.chatservice.example/v1/groups/friends/request?", "access_token=" + ben.access + "&friend_id=" + amy.id);
        Emulator.post("http://api.social.example/v1/groups/friends/confirm?", "access_token=" + amy.access + "&friend_id=" + ben.id);
        signIn(amy);
        Emulator.expire(run(), amy.access);
        FriendPickerScreen picker = new FriendPickerScreen(new ProfileSettingsScreen(Main.getInstance()), Main.getInstance());
        Emulator.show(picker);
        for (int i = 0; i < 200 && Emulator.find(picker, FriendViewItem.class, null) == null; i++) {
            Thread.sleep(50);
        }
        settle(picker);
        assertEquals(list(ben.nick), nicks(picker, FriendViewItem.class));
        // the top panel, the rows and the bottom panel, once
        assertEquals(3, picker.container.getComponentCount());
    }

    /** Change filter: with an expired token the token is renewed, the saved filter loads and Save keeps it. */
    @Test
    public void filterAfterAnExpiredTokenIsLoadedAndSaved() throws Exception {
        User ida = user("ida", "female", "1990-1-1");
        user("ivo", "male", "1990-1-1");
        Emulator.post("http://api.social.example/v1/members/filter/settings", "access_token=" + ida.access
                + "&gender=male&age_from=30&age_to=40&country_code=LV");
        signIn(ida);
        PeopleScreen people = new PeopleScreen(Main.getInstance());
        Emulator.show(people);
        settle(people);
        Emulator.expire(run(), ida.access);
        Emulator.menu(Emulator.current(), "Change filter");
        ChangeFilterScreen filter = (ChangeFilterScreen) Emulator.waitFor(ChangeFilterScreen.class, 5000);
        for (int i = 0; i < 200 && !"Latvia".equals(ChangeFilterScreen.getCountryButton(filter).getText()); i++) {
            Thread.sleep(50);
        }
        settle(filter);
        press(filter, Emulator.find(filter, Button.class, "Save"));
        assertEquals("Filter saved successfully.", Emulator.alert(8000));
        String saved = get("http://api.social.example/v1/members/filter/settings?access_token="
                + SessionStore.getInstance().getToken());
        assertTrue(saved, saved.indexOf("\"country_code\":\"LV\"") >= 0 && saved.indexOf("\"age_from\":\"30\"") >= 0);
    }

    /** A thumbnail smaller than its place on both sides, taller than wide, is scaled up and centred to fill it. */
    @Test
    public void smallTallThumbnailFillsItsPlace() throws Exception {
        final ImageCache cache = new ImageCache();
        final boolean[] done = new boolean[1];
        final ThumbnailImage item = new ThumbnailImage("small" + RUN, cache, new ThumbnailLoadListener() {
            public void finish() {
                done[0] = true;
            }
        });
        final Throwable[] failed = new Throwable[1];
        Emulator.onEdt(new Runnable() {
            public void run() {
                try {
                    new FriendItemImageListener(item).onImageLoaded(Image2.createImage(10, 14, 0xff0000));
                } catch (Throwable t) {
                    failed[0] = t;
                }
            }
        });
        assertEquals(null, failed[0]);
        assertTrue(done[0]);
        Image2 shown = cache.get("small" + RUN);
        assertEquals(ThumbnailImage.getDefaultIcon().getWidth(), shown.getWidth());
        assertEquals(ThumbnailImage.getDefaultIcon().getHeight(), shown.getHeight());
        assertEquals(0xff0000, shown.getPixels()[0] & 0xffffff);
    }
}
