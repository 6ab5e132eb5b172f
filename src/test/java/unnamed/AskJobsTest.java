package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.util.Vector;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

import com.norritro.eskimi.Main;

import unnamed.Emulator.User;
import com.norritro.eskimi.SessionStore;

/**
 * The questions-and-answers jobs (issue 19) on MicroEmulator against the API stand-in, with two
 * users made through the stand-in: the Question hub (AskScreen), asking (AskQuestionScreen),
 * answering, skipping, the random question and "My answers" (ProfileAnswersScreen).
 */
public class AskJobsTest {
    private static final String RUN = String.valueOf(System.currentTimeMillis() % 1000000);

    /** The README's servers (start.sh --servers) unless this JVM already has them, then the program. */
    @BeforeClass
    public static void start() throws Exception {
        ShellTest.startProgram();
        Emulator.idle(1500, 15000);
    }

    @AfterClass
    public static void stopServers() throws Exception {
        Emulator.stopServers();
    }

    // ---- the stand-in, users and screens -------------------------------------------------------

    private static User user(String name) throws Exception {
        return Emulator.register(name + RUN, "secret1", "female", "1990-1-1");
    }

    /** What a login leaves behind: the user's tokens in the session store. */
    private static void signIn(User u) {
        SessionStore.getInstance().setTokens(u.access, u.refresh);
    }

    /** Focuses the component and presses FIRE, as on a keypad phone; then lets posted tasks run. */
    private static void tap(final Screen s, final Component c) {
        Emulator.fire(s, c);
        Emulator.sync();
    }

    /**
     * A new Question hub of the signed-in user, shown as the home menu shows it: after the user's
     * stats are in the session (loaded here through the hub's own stats callback).
     */
    private static AskScreen hub() throws Exception {
        AskScreen hub = hubWithStats();
        Emulator.show(hub);
        return hub;
    }

    /** The same hub, not yet shown. */
    private static AskScreen hubWithStats() throws Exception {
        SessionStore session = SessionStore.getInstance();
        session.setStats(null);
        AskScreen hub = new AskScreen(Main.getInstance());
        RequestManager.enqueue(new ProfileStatsRequest(hub));
        long end = System.currentTimeMillis() + 8000;
        while (session.getStats() == null && System.currentTimeMillis() < end) {
            Thread.sleep(50);
        }
        assertNotNull("no stats", session.getStats());
        return hub;
    }

    /** The labels' and text items' texts under c (a row is a label too), in order, each ended by "|". */
    private static String texts(Component c) {
        StringBuffer sb = new StringBuffer();
        if (c instanceof Label) {
            sb.append(((Label) c).getText()).append('|');
        } else if (c instanceof TextItem) {
            sb.append(((TextItem) c).getText()).append('|');
        }
        if (c instanceof Container) {
            for (int i = 0; i < ((Container) c).getComponentCount(); i++) {
                sb.append(texts(((Container) c).getComponentAt(i)));
            }
        }
        return sb.toString();
    }

    /**
     * Once "Q 4 me" has loaded: the question shown to answer, or null when the random question is
     * offered instead.
     */
    private static String questionForMe(final AskScreen hub) throws Exception {
        final String[] shown = new String[2];
        long end = System.currentTimeMillis() + 15000;
        while (shown[0] == null && System.currentTimeMillis() < end) {
            Thread.sleep(100);
            Emulator.onEdt(new Runnable() {
                public void run() {
                    Container panel = AskScreen.getAnswersPanel(hub);
                    if (panel.contains(AskScreen.getLoadingIndicator(hub))) {
                        return;
                    }
                    if (panel.contains(AskScreen.getAnsweredNotice(hub))) {
                        shown[0] = "question";
                        shown[1] = AskScreen.getAnsweredNotice(hub).getText();
                    } else if (Emulator.find(panel, Button.class, "Get Random Question") != null) {
                        shown[0] = "random";
                    }
                }
            });
        }
        assertNotNull("Q 4 me did not load: " + texts(AskScreen.getAnswersPanel(hub)), shown[0]);
        return shown[1];
    }

    /** Waits until the container shows a row of the type and returns the rows' texts. */
    private static String rows(Container c, Class type) throws Exception {
        long end = System.currentTimeMillis() + 15000;
        Vector rows = new Vector();
        while (rows.isEmpty() && System.currentTimeMillis() < end) {
            Thread.sleep(100);
            Emulator.idle(300, 3000);
            rows = Emulator.findAll(c, type, new Vector());
        }
        assertTrue("no " + type.getName() + " in " + texts(c), rows.size() > 0);
        StringBuffer sb = new StringBuffer();
        for (int i = 0; i < rows.size(); i++) {
            sb.append(texts((Component) rows.elementAt(i))).append('\n');
        }
        return sb.toString();
    }

    private static void answer(AskScreen hub, String text) throws Exception {
        Emulator.type(AskScreen.getAnswerInput(hub), text);
        tap(hub, Emulator.find(hub.answerPanel, Button.class, null));
    }

    /** Issue 19, jobs 1 to 5: a question goes from one user to the other, is answered, and shows on both sides. */
    @Test
    public void askedQuestionIsAnsweredAndShowsOnBothSides() throws Exception {
        User ann = user("qann");
        User bob = user("qbob");

        signIn(ann);
        AskScreen annHub = hub();
        assertNull("nothing was asked to ann yet", questionForMe(annHub));
        AskQuestionScreen ask = new AskQuestionScreen(annHub, bob.id, annHub);
        Emulator.show(ask);
        Emulator.type((TextItem) Emulator.find(ask, CallbackTextField.class, null), "Which sea is the coldest?");
        tap(ask, Emulator.find(ask, Button.class, "Ask"));
        assertEquals("Question sent successfully.", Emulator.alert(8000));

        signIn(bob);
        final AskScreen bobHub = hub();
        assertEquals("Which sea is the coldest?", questionForMe(bobHub));
        assertEquals(ann.nick, AskScreen.getAskerNickButton(bobHub).getLabel());
        answer(bobHub, "The Arctic one");
        assertNull("the answered question is gone", questionForMe(bobHub));

        Emulator.menu(bobHub, "My answers");
        ProfileAnswersScreen mine = (ProfileAnswersScreen) Emulator.waitFor(ProfileAnswersScreen.class, 5000);
        String answered = rows(ProfileAnswersScreen.getAnswersContainer(mine), AnswerItem.class);
        assertEquals("|" + ann.nick + "|The|Arctic|one|Which sea is the coldest?|\n", answered);

        signIn(ann);
        AskScreen annAgain = hub();
        assertNull(questionForMe(annAgain));
        tap(annAgain, AskScreen.getQuestionsByMeItem(annAgain));
        assertEquals("the Q by me tab is shown", 1, AskScreen.getTabController(annAgain).getSelectedIndex());
        String asked = rows(AskScreen.getLoadingPanel(annAgain), QuestionByMeItem.class);
        assertEquals("|Which sea is the coldest?|" + bob.nick + "|The|Arctic|one|\n", asked);
    }

    /** Issue 19, job 2: a blank answer is not sent, Skip moves to the next question, and with none left a random one is offered. */
    @Test
    public void skipMovesOnAndWithNoneLeftRandomIsOffered() throws Exception {
        User cid = user("qcid");
        User dee = user("qdee");

        signIn(cid);
        final AskScreen cidHub = hub();
        questionForMe(cidHub);
        final String to = dee.id;
        Emulator.onEdt(new Runnable() {
            public void run() {
                cidHub.askQuestion(to, "First?");
            }
        });
        assertEquals("Question sent successfully.", Emulator.alert(8000));
        Emulator.onEdt(new Runnable() {
            public void run() {
                cidHub.askQuestion(to, "Second?");
            }
        });
        assertEquals("Question sent successfully.", Emulator.alert(8000));

        signIn(dee);
        AskScreen deeHub = hub();
        assertEquals("First?", questionForMe(deeHub));
        answer(deeHub, "   ");
        assertEquals("a blank answer is not sent", "First?", questionForMe(deeHub));

        tap(deeHub, AskScreen.getSkipButton(deeHub));
        assertEquals("Second?", questionForMe(deeHub));
        tap(deeHub, AskScreen.getSkipButton(deeHub));
        assertNull("none left", questionForMe(deeHub));

        tap(deeHub, AskScreen.getRandomQuestionButton(deeHub));
        String random = questionForMe(deeHub);
        assertTrue("a random question: " + random, "First?".equals(random) || "Second?".equals(random));
    }

    /** Issue 19 (J11, AskScreenReshowTask): an expired access token is renewed, and then the question loads. */
    @Test
    public void expiredTokenIsRenewedThenTheQuestionLoads() throws Exception {
        User eve = user("qeve");
        User fay = user("qfay");
        signIn(eve);
        final AskScreen eveHub = hub();
        questionForMe(eveHub);
        final String to = fay.id;
        Emulator.onEdt(new Runnable() {
            public void run() {
                eveHub.askQuestion(to, "Still there?");
            }
        });
        assertEquals("Question sent successfully.", Emulator.alert(8000));

        // Fay's stats load, then her access token expires.
        signIn(fay);
        AskScreen fayHub = hubWithStats();
        Emulator.expire(new File(System.getProperty("javax.net.ssl.trustStore")).getParentFile().getParentFile(), fay.access);
        Emulator.show(fayHub);
        assertEquals("Still there?", questionForMe(fayHub));
        assertTrue("the token was renewed", !fay.access.equals(SessionStore.getInstance().getToken()));
    }

    /** Issue 19, jobs 4 and 7: "Add as a friend" on the asker, from the question and then from My answers, reaches the asker. */
    @Test
    public void addAskerAsFriendFromQuestionAndFromMyAnswers() throws Exception {
        // Two more members first, so that no question id here equals the asker's or the answerer's id.
        user("qivy");
        user("qjon");
        User gil = user("qgil");
        User hal = user("qhal");
        signIn(gil);
        final AskScreen gilHub = hub();
        questionForMe(gilHub);
        final String to = hal.id;
        Emulator.onEdt(new Runnable() {
            public void run() {
                gilHub.askQuestion(to, "Tea or coffee?");
            }
        });
        assertEquals("Question sent successfully.", Emulator.alert(8000));

        signIn(hal);
        AskScreen halHub = hub();
        assertEquals("Tea or coffee?", questionForMe(halHub));
        tap(halHub, AskScreen.getAskerNickButton(halHub));
        SelectionScreen actions = (SelectionScreen) Emulator.waitFor(SelectionScreen.class, 5000);
        tap(actions, SelectionScreen.getList(actions));
        assertEquals("Friend request sent.", Emulator.alert(8000));

        Emulator.waitFor(AskScreen.class, 5000);
        // Closing the alert shows the hub again, which loads its question anew: answered once loaded.
        assertEquals("Tea or coffee?", questionForMe(halHub));
        answer(halHub, "Tea");
        assertNull(questionForMe(halHub));
        Emulator.menu(halHub, "My answers");
        ProfileAnswersScreen mine = (ProfileAnswersScreen) Emulator.waitFor(ProfileAnswersScreen.class, 5000);
        rows(ProfileAnswersScreen.getAnswersContainer(mine), AnswerItem.class);
        tap(mine, Emulator.find(mine, AnswerItem.class, null));
        actions = (SelectionScreen) Emulator.waitFor(SelectionScreen.class, 5000);
        tap(actions, SelectionScreen.getList(actions));
        assertEquals("the request went to the asker", "Invitation was already sent.", Emulator.alert(8000));
    }
}
