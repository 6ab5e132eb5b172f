package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.util.Vector;

import org.junit.BeforeClass;
import org.junit.Test;

import com.norritro.eskimi.Main;
import com.norritro.eskimi.SessionStore;

/**
 * The questions-and-answers jobs (issue 19) on MicroEmulator against the API stand-in, with two
 * users made through the stand-in: the Question hub (AskScreen), asking (AskQuestionScreen),
 * answering, skipping, the random question and "My answers" (ProfileController).
 */
public class AskJobsTest {

    @BeforeClass
    public static void start() throws Exception {
        PeopleJobsTest.start();
    }

    /**
     * A new Question hub of the signed-in user, shown as the home menu shows it: after the menu
     * has loaded the user's stats into the session.
     */
    private static AskScreen hub() throws Exception {
        loadStats();
        AskScreen hub = new AskScreen(Main.getInstance());
        PeopleJobsTest.show(hub);
        return hub;
    }

    private static void loadStats() throws Exception {
        final SessionStore session = SessionStore.getInstance();
        session.setListener(null);
        RequestManager.enqueue(new ProfileStatsRequest(new ContentItemCallback() {
            public void onItem(ContentItem stats) {
                session.setListener(stats);
            }

            public void onFailure(String error) {
            }
        }));
        long end = System.currentTimeMillis() + 8000;
        while (session.getUser() == null && System.currentTimeMillis() < end) {
            Thread.sleep(50);
        }
        assertNotNull("no stats", session.getUser());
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
                    } else if (ShellTest.find(panel, Button.class, "Get Random Question") != null) {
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
            PeopleJobsTest.settle();
            rows = ShellTest.findAll(c, type, new Vector());
        }
        assertTrue("no " + type.getName() + " in " + texts(c), rows.size() > 0);
        StringBuffer sb = new StringBuffer();
        for (int i = 0; i < rows.size(); i++) {
            sb.append(texts((Component) rows.elementAt(i))).append('\n');
        }
        return sb.toString();
    }

    private static void answer(AskScreen hub, String text) throws Exception {
        ShellTest.type(AskScreen.getAnswerInput(hub), text);
        PeopleJobsTest.tap(hub, ShellTest.find(hub.contentPanel, Button.class, null));
        PeopleJobsTest.settle();
    }

    /** Issue 19, jobs 2, 4, 5: a question goes from one user to the other, is answered, and shows on both sides. */
    @Test
    public void askedQuestionIsAnsweredAndShowsOnBothSides() throws Exception {
        PeopleJobsTest.User ann = PeopleJobsTest.user("qann", "female", "1990-1-1");
        PeopleJobsTest.User bob = PeopleJobsTest.user("qbob", "male", "1991-2-2");

        PeopleJobsTest.signIn(ann);
        AskScreen annHub = hub();
        assertNull("nothing was asked to ann yet", questionForMe(annHub));
        AskQuestionScreen ask = new AskQuestionScreen(annHub, bob.id, annHub);
        PeopleJobsTest.show(ask);
        ShellTest.type((TextItem) ShellTest.find(ask, CallbackTextField.class, null), "Which sea is the coldest?");
        PeopleJobsTest.tap(ask, ShellTest.find(ask, Button.class, "Ask"));
        assertEquals("Question sent successfully.", PeopleJobsTest.alert(8000));

        PeopleJobsTest.signIn(bob);
        AskScreen bobHub = hub();
        assertEquals("Which sea is the coldest?", questionForMe(bobHub));
        assertEquals(ann.nick, AskScreen.getRecipientNameField(bobHub).getLabel());
        answer(bobHub, "The Arctic one");
        assertNull("the answered question is gone", questionForMe(bobHub));

        ShellTest.command("My answers");
        ProfileController mine = (ProfileController) Emulator.waitFor(ProfileController.class, 5000);
        String answered = rows(ProfileController.getAnswersContainer(mine), AnswerItem.class);
        assertEquals("|" + ann.nick + "|The|Arctic|one|Which sea is the coldest?|\n", answered);

        PeopleJobsTest.signIn(ann);
        AskScreen annAgain = hub();
        String asked = rows(AskScreen.getLoadingPanel(annAgain), QuestionByMeItem.class);
        assertEquals("|Which sea is the coldest?|" + bob.nick + "|The|Arctic|one|\n", asked);
    }

    /** Issue 19, job 2: a blank answer is not sent, Skip moves to the next question, and with none left a random one is offered. */
    @Test
    public void skipMovesOnAndWithNoneLeftRandomIsOffered() throws Exception {
        PeopleJobsTest.User cid = PeopleJobsTest.user("qcid", "male", "1992-3-3");
        PeopleJobsTest.User dee = PeopleJobsTest.user("qdee", "female", "1993-4-4");

        PeopleJobsTest.signIn(cid);
        final AskScreen cidHub = hub();
        questionForMe(cidHub);
        final String to = dee.id;
        Emulator.onEdt(new Runnable() {
            public void run() {
                cidHub.askQuestion(to, "First?");
            }
        });
        assertEquals("Question sent successfully.", PeopleJobsTest.alert(8000));
        Emulator.onEdt(new Runnable() {
            public void run() {
                cidHub.askQuestion(to, "Second?");
            }
        });
        assertEquals("Question sent successfully.", PeopleJobsTest.alert(8000));

        PeopleJobsTest.signIn(dee);
        AskScreen deeHub = hub();
        assertEquals("First?", questionForMe(deeHub));
        answer(deeHub, "   ");
        assertEquals("a blank answer is not sent", "First?", questionForMe(deeHub));

        PeopleJobsTest.tap(deeHub, AskScreen.getSkipCommand(deeHub));
        assertEquals("Second?", questionForMe(deeHub));
        PeopleJobsTest.tap(deeHub, AskScreen.getSkipCommand(deeHub));
        assertNull("none left", questionForMe(deeHub));

        PeopleJobsTest.tap(deeHub, AskScreen.getGetRandomCommand(deeHub));
        String random = questionForMe(deeHub);
        assertTrue("a random question: " + random, "First?".equals(random) || "Second?".equals(random));
    }

    /** Issue 19 (J11, FeedRetryTask): an expired access token is renewed, and then the question loads. */
    @Test
    public void expiredTokenIsRenewedThenTheQuestionLoads() throws Exception {
        PeopleJobsTest.User eve = PeopleJobsTest.user("qeve", "female", "1994-5-5");
        PeopleJobsTest.User fay = PeopleJobsTest.user("qfay", "female", "1995-6-6");
        PeopleJobsTest.signIn(eve);
        final AskScreen eveHub = hub();
        questionForMe(eveHub);
        final String to = fay.id;
        Emulator.onEdt(new Runnable() {
            public void run() {
                eveHub.askQuestion(to, "Still there?");
            }
        });
        assertEquals("Question sent successfully.", PeopleJobsTest.alert(8000));

        // Fay's stats load, then her token is renewed into one the stand-in lets expire at once.
        PeopleJobsTest.signIn(fay);
        loadStats();
        final String[] renewed = new String[1];
        System.setProperty("api.token.seconds", "0");
        try {
            RequestManager.enqueue(new TokenRefreshRequest(new ReportSender() {
                public void saveCredentials(String access, String refresh) {
                    SessionStore.getInstance().setJidAndNickname(access, refresh);
                    renewed[0] = access;
                }

                public void onRetry() {
                }
            }));
            long end = System.currentTimeMillis() + 8000;
            while (renewed[0] == null && System.currentTimeMillis() < end) {
                Thread.sleep(50);
            }
            assertNotNull("no short-lived token", renewed[0]);
            Thread.sleep(1500);
        } finally {
            System.getProperties().remove("api.token.seconds");
        }
        AskScreen fayHub = new AskScreen(Main.getInstance());
        PeopleJobsTest.show(fayHub);
        assertEquals("Still there?", questionForMe(fayHub));
        assertTrue("the token was renewed", !renewed[0].equals(SessionStore.getInstance().getJid()));
    }
}
