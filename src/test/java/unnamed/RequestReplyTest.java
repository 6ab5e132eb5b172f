package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.lang.reflect.Field;
import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.util.Hashtable;
import java.util.Vector;

import org.junit.BeforeClass;
import org.junit.Test;

import com.norritro.eskimi.Main;

/**
 * Replies a request can't use: a body that is not JSON, one without the field the request needs,
 * and one whose "error" is not a string. Each request then completes and tells its listener of the
 * failure as it does for an empty reply, and the screens that wait on such a failure leave their
 * loading state. The program runs on MicroEmulator (its in-memory RMS holds the session); no server
 * is started, so a screen's request fails as on a phone without a connection.
 */
public class RequestReplyTest {

    private static final String NOT_JSON = "<html>error</html>";
    private static final int REQUESTS = 24;

    @BeforeClass
    public static void start() throws Exception {
        Emulator.start();
        Emulator.idle(1500, 15000);
    }

    /** Records every call made on it as "name(arg,arg...)". */
    static final class CountryFilterModel implements InvocationHandler {
        final Vector calls = new Vector();

        public Object invoke(Object proxy, Method method, Object[] args) {
            StringBuffer call = new StringBuffer(method.getName()).append('(');
            for (int i = 0; args != null && i < args.length; i++) {
                call.append(i > 0 ? "," : "").append(args[i]);
            }
            calls.addElement(call.append(')').toString());
            return null;
        }
    }

    private static final Class[] LISTENERS = { AnswerPostListener.class, BlockUserListener.class, CategoriesCallback.class,
            CreateGroupListener.class, TokenCallback.class, SearchResultListener.class, ProfileEditListener.class,
            ProfileStatsListener.class, TextListener.class, MemberSearchCallback.class, QuestionListListener.class,
            SkipQuestionListener.class, CountryListListener.class, FriendRequestListener.class, MsisdnListener.class, ProfileFetchListener.class,
            MembersFilterListener.class, PhotoSendListener.class, ReportListener.class, AskQuestionListener.class,
            CityListListener.class, ConversationPageListener.class, ListCallback.class };

    /** Request number i with the listener l, and (in failure[0]) the call it makes on a failed reply. */
    private static HttpRequest request(int i, Object l, String[] failure) {
        switch (i) {
        case 0: failure[0] = "onAnswerFailed(null)"; return new AnswerPostRequest("7", "yes", (AnswerPostListener) l);
        case 1: failure[0] = "onMessage(null)"; return new BlockUserRequest("7", (BlockUserListener) l);
        case 2: failure[0] = "onListLoaded(null)"; return new CategoriesRequest((CategoriesCallback) l);
        case 3: failure[0] = "onGroupCreateFailed(null)"; return new CreateGroupRequest("room", (CreateGroupListener) l);
        case 4: failure[0] = "onLoginFailed(Unknown error occured.)"; return new LoginRequest("ann", "pw", (TokenCallback) l);
        case 5: failure[0] = "onList(null,null)"; return new MessageListRequest((SearchResultListener) l, 1);
        case 6: failure[0] = "onError(null)"; return new ProfileEditRequest((ProfileEditListener) l, "ann", null, null, null, null, null);
        case 7: failure[0] = "onItem(null)"; return new ProfileStatsRequest((ProfileStatsListener) l);
        case 8: failure[0] = "onText(null)"; return new FriendConfirmRequest("7", (TextListener) l);
        case 9: failure[0] = "onMessages(null,null,false,null)"; return new MemberSearchRequest("ann", null, (MemberSearchCallback) l, 1);
        case 10: failure[0] = "onMembersLoaded(null,null)"; return new QuestionListLoader((QuestionListListener) l, 1);
        case 11: failure[0] = "onResult(null)"; return new SkipQuestionRequest("7", (SkipQuestionListener) l);
        case 12: failure[0] = "onCountryError(null)"; return new CountryListRequest((CountryListListener) l);
        case 13: failure[0] = "onFriendRequestFailed(null)"; return new FriendRequestOperation("7", (FriendRequestListener) l);
        case 14: failure[0] = "onError(null)"; return new UserListSearchRequest("ann", (SearchResultListener) l, 1);
        case 15: failure[0] = "onMsisdnError(null)"; return new MsisdnUpdateRequest("37060000000", (MsisdnListener) l);
        case 16: failure[0] = "onFetchError(null)"; return new ProfileFetchRequest((ProfileFetchListener) l);
        case 17: failure[0] = "onList(null,0)"; return new MembersFilterOperation((MembersFilterListener) l, 1);
        case 18: failure[0] = "onUploadFailed(null)";
            return new MultipartUploadRequest(new Hashtable(), "file", "a.png", "image/png", new byte[1], (PhotoSendListener) l);
        case 19: failure[0] = "onReportFailed(null)"; return new ReportViolationRequest("7", "spam", (ReportListener) l);
        case 20: failure[0] = "onQuestionFailed(null)"; return new AskQuestionRequest("7", "why", (AskQuestionListener) l);
        case 21: failure[0] = "handleError(null)"; return new CityLoader((CityListListener) l, "LV");
        case 22: failure[0] = "onList(null,null)"; return new ConversationRequest("7", (ConversationPageListener) l, 1);
        default: failure[0] = "onList(null)"; return new GroupNameRequest((ListCallback) l, "room@conference");
        }
    }

    /**
     * Hands the reply to each request but those skipped and returns one line for each request
     * that stayed incomplete or did not report exactly its failure call.
     */
    private static String replyToAll(String reply, int[] skipped) {
        StringBuffer wrong = new StringBuffer();
        next: for (int i = 0; i < REQUESTS; i++) {
            for (int k = 0; k < skipped.length; k++) {
                if (skipped[k] == i) {
                    continue next;
                }
            }
            CountryFilterModel recorder = new CountryFilterModel();
            String[] failure = new String[1];
            HttpRequest request = request(i, Proxy.newProxyInstance(RequestReplyTest.class.getClassLoader(), LISTENERS, recorder),
                    failure);
            request.handleResponse(reply.getBytes());
            String told = recorder.calls.toString();
            if (!request.isCompleted() || !told.equals("[" + failure[0] + "]")) {
                wrong.append(request.getClass().getName()).append(": completed ").append(request.isCompleted()).append(", told ")
                        .append(told).append('\n');
            }
        }
        return wrong.toString();
    }

    @Test
    public void replyThatIsNotJsonFails() {
        assertEquals("", replyToAll(NOT_JSON, new int[0]));
    }

    /** {} lacks the list, the tokens or the success flag; the profile requests need no field, so an empty object is their success. */
    @Test
    public void replyWithoutTheNeededFieldFails() {
        assertEquals("", replyToAll("{}", new int[] { 0, 6, 7, 16 }));
    }

    @Test
    public void replyWhoseErrorIsNotATextFails() {
        assertEquals("", replyToAll("{\"success\":\"1\",\"error\":{\"code\":1}}", new int[0]));
    }

    private static boolean flag(Object screen, String name) throws Exception {
        Field field = screen.getClass().getDeclaredField(name);
        field.setAccessible(true);
        return field.getBoolean(screen);
    }

    /**
     * The country, city and room-member lists, shown with no server to answer: each takes its
     * spinner away, clears its loading flag and shows the network error.
     */
    @Test
    public void pickersLeaveTheirSpinnerWhenTheLoadFails() throws Exception {
        MessageScreen parent = new ProfileSettingsScreen(Main.getInstance());
        Vector rooms = new Vector();
        rooms.addElement("ann@im.social.example");
        MessageScreen[] screens = { new CountrySelectScreen(parent, parent), new CitySelectForm(parent, "LV", parent),
                new UserListScreen(parent, rooms, parent) };
        String[] flags = { "loading", "busy", "fetching" };
        for (int i = 0; i < screens.length; i++) {
            Emulator.show(screens[i]);
            assertEquals(screens[i].getClass().getName(),
                    "Couldn't load data. Please check your internet connection and try again", Emulator.alert(10000));
            assertTrue("spinner left on " + screens[i].getClass().getName(),
                    Emulator.findAll(screens[i], LoadingSpinner.class, new Vector()).isEmpty());
            assertFalse(flags[i], flag(screens[i], flags[i]));
        }
    }
}
